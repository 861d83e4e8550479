package dallavan.fallinline;

/**
 * Settings shared by every game. Board.reset copies difficulty into the board it resets.
 */
public class GameState {
    /**
     * Strength of the computer player; 1 matches Board's own default.
     */
    public static int difficulty = 1;
}
