/*
 * Runs the game's app lifecycle. startApp calls newGame to build a GameScreen when none exists,
 * then showGame puts that screen on the display and starts it; the start flag makes this happen
 * only once per screen. exit stops any existing game before telling the platform the app is
 * finished. Helper methods show screens and alerts and load images from resources.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class StackMatchMIDlet extends MIDlet {

    public GameScreen game;

    /**
     * Set by showGame and cleared by newGame, so each new GameScreen is shown and started only
     * once.
     */
    private boolean start;
    public boolean paused;



    
 

    public void showGame() {
        if(!start) {
            start = true;
            paused = false;                        
            Display display = Display.getDisplay(this);
                display.setCurrent(game);
                game.start();
        }
    }




    public void pauseApp() {
       
    }
    
        public void exit(boolean clean) {
    
                
        // game is null if this runs before newGame.
        if (game != null) 
            game.stop();
        notifyDestroyed2(); 
    }



 

    public final void showScreen(Displayable screen) {
            
        Display.getDisplay(this).setCurrent(screen);

    }
    
    
    public static String hexCode(int h) {
    String hex = null;
        try {
            // The input is XORed with two fixed constants before conversion, so the result is not
            // the plain hex of h.
            hex = Integer.toHexString( h ^ 0x524ca3b ^ 0x46be2c4 );
        }
        catch( NumberFormatException nfe ) {}
        catch( Exception e ) {}
        
        return hex;
    }
   
    public final void showAlert(String title, AlertType type, String message) {

        Alert alert = new Alert(title);
        // FOREVER keeps the alert on screen until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        alert.setString(message);
        alert.setType(type);
        showScreen(alert);

    }


    protected static Image loadImage(String name) {
        Image img = null;
        try {
            // A leading slash and a .cpf suffix are added, so name "tile" loads "/tile.cpf"; on
            // failure null is returned.
            img = Image.createImage("/" + name + ".cpf");
        } catch (IOException e) {
            System.out.println("Image " + name + " could not be loaded.");
        }
        return img;
    }
    
        
   
     
     public void newGame() {
     	game = null;
  	start = false;
  		paused = false;
  	
  		// The GameScreen receives both this MIDlet and its Display.
  		game = new GameScreen(this, Display.getDisplay(this));

     }
     
      
    /**
     * Abstract MIDlet internals:
     */

    public final void startApp() throws MIDletStateChangeException {
       
        // The game is built once; a resume after pause keeps it, and showGame's start guard
        // shows it only the first time.
        if (game == null)
            newGame();
        showGame();
    }
   


    public final void destroyApp(boolean clean) throws MIDletStateChangeException {
        notifyDestroyed();
        
    }  
    
     public final void destroyApp2(boolean clean ) {
        // Delegates to exit, so the game is stopped before notifyDestroyed runs.
        exit(clean);
    
    }
    
    public final void notifyDestroyed2(){
        notifyDestroyed();
    }
    

}
