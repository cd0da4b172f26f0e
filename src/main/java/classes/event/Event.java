/*
 * Empty base type that Painter and TickEvent extend.
 */
package classes.event;

public class Event {
}
