/*
 * Holds an ordered list of game listeners and passes tick, paint and update on to them, filtering
 * each child by its own tickable, paintable or updatable flag. Update is also where children
 * leave: any child that is no longer updatable is removed in place.
 */
package classes.part;

import classes.event.Painter;
import classes.event.TickEvent;
import classes.listener.GameListener;
import java.util.Vector;

public class Container extends Part {
	// elements
	private Vector children;

	public Container() {
		children = new Vector();
	}

	// common functions

	public final void addAll(GameListener[] listeners) {
		for (int i = 0; i < listeners.length; i++)
			add(listeners[i]);
	}

	public void add(GameListener child) {
		children.addElement(child);
	}

	@Override
	public void onTick(TickEvent t) {
		for (int i = 0; i < size(); i++) {
			if (get(i).isTickable())
				get(i).onTick(t);
		}
	}

	@Override
	public void onEnter() {
		// Entering empties the container; Menu overrides this so its windows stay and slide out.
		clear();
	}

	@Override
	public void onPaint(Painter g) {
		for (int i = 0; i < size(); i++) {
			if (get(i).isPaintable())
				get(i).onPaint(g);
		}
	}

	@Override
	public void update() {
		super.update();
		for (int i = 0; i < size(); i++) {
			if (get(i) != null) {
				if (get(i).isUpdatable())
					get(i).update();
				else {
					// Stepping i back keeps the element that shifted into this index from being
					// skipped.
					removeAt(i);
					i--;
				}
			}
		}
	}

	// elements

	public final GameListener get(int index) {
		// An out-of-range index, including any index on an empty list, returns null instead of
		// throwing.
		if (index >= 0 && index <= size() - 1)
			return ((GameListener) children.elementAt(index));
		return null;
	}

	public final GameListener[] toArray() {
		GameListener[] array = new GameListener[size()];
		for (int i = 0; i < size(); i++) {
			array[i] = get(i);
		}
		return array;
	}

	public final int size() {
		return children.size();
	}

	public final void clear() {
		children.removeAllElements();
	}

	public final void removeAt(int index) {
		children.removeElementAt(index);
	}

	public final void remove(GameListener child) {
		children.removeElement(child);
	}

}
