package dallavan.fallinline;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: builds the Board for the screen's width and shows it in a BoardView.
 */
public class MainActivity extends Activity {
    BoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 3x3 grid fills the width: cell 1's centre is half a stride in from the top left,
        // and each cell's box is two thirds of its stride wide.
        int stride = getResources().getDisplayMetrics().widthPixels / 3;
        Board board = new Board(this, stride / 2, stride / 2, stride, stride / 3, 0, 0,
                0, 0, 0, 0, 0, 0, false, false, false, false, false, false, 0, 0, 0);
        board.reset();
        boardView = new BoardView(this, board);
        setContentView(boardView);
    }
}
