/*
 * Boots the MIDlet in a headless emulator and drives the game screen directly, then checks hexCode
 * results.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

public class StackMatchTest {

    @Test
    public void playsARound() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "StackMatchMIDlet"});
        StackMatchMIDlet midlet = (StackMatchMIDlet) MIDletBridge.getCurrentMIDlet();
        GameScreen game = midlet.game;
        // Freezes x; the sleep outlasts one 50 ms cycle so the thread has ended.
        game.stop();
        Thread.sleep(300);
        assertSame(game, Display.getDisplay(midlet).getCurrent());
        int fire = game.getKeyCode(GameScreen.FIRE);
        // Wherever x slid to, the drop overlaps the base, since both blocks are half the screen
        // wide and x started at 0.
        game.keyPressed(fire);
        assertEquals(1, game.score);
        // Restarting the app must keep the same game and its score.
        midlet.startApp();
        assertSame(game, midlet.game);
        assertEquals(1, game.score);
        // Putting the block's left edge at the screen edge places it wholly right of the top
        // block, forcing a miss.
        game.x = game.getWidth();
        game.keyPressed(fire);
        Thread.sleep(300);
        Alert alert = (Alert) Display.getDisplay(midlet).getCurrent();
        assertEquals("Score 1\nCode " + StackMatchMIDlet.hexCode(1), alert.getString());
        game.commandAction(null, game);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    @Test
    public void hexCodeRules() {
        assertEquals("14f28fa", StackMatchMIDlet.hexCode(5));
        // Parsing the code back as hex and encoding it again must give 5.
        assertEquals("5", StackMatchMIDlet.hexCode(Integer.parseInt("14f28fa", 16)));
        assertEquals(8, StackMatchMIDlet.hexCode(-5).length());
    }
}
