/*
 * A Canvas game in which a block slides back and forth above a stack, and pressing FIRE drops it.
 * The overlap with the top block becomes the new top and scores a point, and a miss ends the round
 * with an alert. start launches a thread that calls slide and repaint every 50 ms until stop
 * clears running. slide and keyPressed are synchronized, so a key press and an animation step
 * never interleave their updates to x, count and the arrays.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game screen: FIRE drops the sliding block onto the stack. */
public class GameScreen extends Canvas implements CommandListener, Runnable {

    /**
     * Height in pixels of every row; screen height divided by it sizes the stack arrays.
     */
    private static final int ROW = 10;

    private final StackMatchMIDlet midlet;
    private final Image background;
    /**
     * Volatile because stop writes it on one thread while run polls it on the animation thread.
     */
    private volatile boolean running;
    private boolean over;
    int score;
    // Left edge and width of each visible stacked block, bottom first.
    private int[] left;
    private int[] width;
    /**
     * Number of stacked blocks in use; it stays at least 1, so count - 1 always indexes the top
     * block.
     */
    private int count;
    int x;
    private int dx = 3;

    public GameScreen(StackMatchMIDlet midlet, Display display) {
        this.midlet = midlet;
        addCommand(new Command("Exit", Command.EXIT, 1));
        setCommandListener(this);
        background = StackMatchMIDlet.loadImage("background");
        newRound();
    }

    private void newRound() {
        // One row is kept free for the sliding block above the stack, e.g. a height of 320 gives
        // 31 rows.
        int rows = getHeight() / ROW - 1;
        left = new int[rows];
        width = new int[rows];
        // The base block is half the screen wide and centred: a width of 240 gives left 60 and
        // width 120.
        left[0] = getWidth() / 4;
        width[0] = getWidth() / 2;
        count = 1;
        score = 0;
        over = false;
    }

    public void start() {
        running = true;
        new Thread(this).start();
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            slide();
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Moves the block a step, turning at the edges. */
    private synchronized void slide() {
        if (over) {
            return;
        }
        int max = getWidth() - width[count - 1];
        // Clamps, then reverses at either edge: with max 120, x 118 and dx 3, x becomes 120 and dx
        // becomes -3.
        x = Math.max(0, Math.min(x + dx, max));
        if (x == 0 || x == max) {
            dx = -dx;
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        if (getGameAction(keyCode) != FIRE) {
            return;
        }
        if (over) {
            newRound();
            return;
        }
        int top = count - 1;
        // Intersects the spans: top 60..180 and x 100 give l 100 and r 180, so the new block is 80
        // wide.
        int l = Math.max(x, left[top]);
        int r = Math.min(x + width[top], left[top] + width[top]);
        // Touching edges with no shared pixels also count as a miss.
        if (r <= l) {
            over = true;
            midlet.showAlert("Game over", AlertType.INFO,
                    "Score " + score + "\nCode " + StackMatchMIDlet.hexCode(score));
            return;
        }
        // With the arrays full, count is decremented before both copies so the new block lands in
        // the freed last slot.
        if (count == left.length) {
            // At the top, the lowest row scrolls away.
            System.arraycopy(left, 1, left, 0, --count);
            System.arraycopy(width, 1, width, 0, count);
        }
        left[count] = l;
        width[count++] = r - l;
        score++;
    }

    protected void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (background != null) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x0000ff);
        for (int i = 0; i < count; i++) {
            g.fillRect(left[i], getHeight() - (i + 1) * ROW, width[i], ROW);
        }
        // The sliding block is drawn one row above the stack, using the top block's width.
        g.fillRect(x, getHeight() - (count + 1) * ROW, width[count - 1], ROW);
        g.setColor(0);
        g.drawString("Score " + score, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Runs for any command, though Exit is the only one added.
        midlet.destroyApp2(true);
    }
}
