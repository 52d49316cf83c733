/*
 * Shows the game full-screen. It measures the display, creates a ViewJuego of that size as the
 * content view, and drives the view's contador with a timer. The view's game thread is started in
 * onResume and stopped in onPause, and the timer is cancelled on destroy.
 */
package apps.flamseadash.dashfish;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Juego2Activity extends AppCompatActivity {
    private ViewJuego vistajuego;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        Display display= getWindowManager().getDefaultDisplay();
        Point size= new Point();
        display.getSize(size);
        vistajuego= new ViewJuego(this, size.x, size.y);
        setContentView(vistajuego);

        // Runs on the timer's own thread, so it locks the view, the same monitor the view holds
        // when it resets contador.
        TimerTask contadorTask= new TimerTask() {
            @Override
            public void run() {
                synchronized (vistajuego){ vistajuego.contador++; }
            }
        };
        timer= new Timer();
        //Set the schedule function and rate
        timer.scheduleAtFixedRate(contadorTask,
                //Set how long before to start calling the TimerTask (in milliseconds)
                0,
                //Set the amount of time between each execution (in milliseconds)
                20000);
    }

    @Override
    protected void onPause() {
        System.out.println("hola atras");
        super.onPause();
        vistajuego.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vistajuego.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
