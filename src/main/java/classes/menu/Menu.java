/*
 * Groups sliding windows into one menu screen and tracks its phase as a byte: 0 while its windows
 * slide in, 1 once every window has arrived, 2 after onEnter sends them sliding out, and 3 once
 * all of them are gone. Each tick first ticks the children through Container and then checks them.
 * The removal itself happens in Container.update, once a window that finished sliding out has zero
 * anim frames.
 */
package classes.menu;

import classes.listener.GameListener;
import classes.listener.InputListener;
import classes.manager.SceneManager;
import classes.menu.window.SlideWindow;
import classes.event.KeyEvent;
import classes.event.TickEvent;
import classes.part.Container;

public class Menu extends Container implements InputListener {
	// state
	private byte state;
	private Menu parent;
	private SceneManager manager;

	public Menu(SceneManager manager) {
		this.manager = manager;
	}

	// common functions

	@Override
	public final void add(GameListener child) {
		// Anything other than a SlideWindow is dropped silently, which lets onTick cast every
		// child without checking.
		if (child instanceof SlideWindow)
			super.add(child);
	}

	@Override
	public void onTick(TickEvent t) {
		super.onTick(t);
		switch (getState()) {
		case 0:
			int count = 0;
			for (int i = 0; i < size(); i++) {
				if (((SlideWindow) get(i)).getState() == 1)
					count++;
			}
			if (count >= size())
				setState((byte) 1);
			break;
		case 2:
			if (size() <= 0)
				setState((byte) 3);
			break;
		}
	}

	@Override
	public final void onEnter() {
		setState((byte) 2);
		for (int i = 0; i < size(); i++)
			get(i).onEnter();
	}

	@Override
	public void onKey(KeyEvent e) {
	}

	@Override
	public void reset() {
		setState((byte) 0);
	}

	public final boolean acceptsKeys() {
		return getState() == 1 || getState() == 4;
	}

	// states

	public final byte getState() {
		return state;
	}

	public final Menu getParent() {
		return parent;
	}

	public final SceneManager getManager() {
		return manager;
	}

	public final void setState(byte state) {
		this.state = state;
	}

	public final Menu setParent(Menu parent) {
		this.parent = parent;
		return this;
	}

}
