package media.player;

/**
 * Declares no members of its own; all behaviour comes from the implemented interface.
 */
class PlaybackListenerAdapter implements c.d.b.a.m.a.a_2 {

}
