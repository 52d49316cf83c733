/*
 * Runs the game loop on its own thread: about every 17 ms it updates music, scrolling, the fish
 * and the obstacles, then draws everything to the surface. contador is raised from outside and
 * sets the stage. It picks the music, the obstacle frames and the banners, and reaching 56 wins
 * the game, while hitting an obstacle loses it. Either ending posts a final frame, waits three
 * seconds and opens MainActivity. The host activity must call resume to start the thread and pause
 * to stop it. Holding a touch on the left half makes the fish rise.
 */
package apps.flamseadash.dashfish;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.Random;

public class ViewJuego extends SurfaceView implements Runnable {

    private Thread thread;
    /**
     * volatile because the game thread reads it while resume, pause and draw write it.
     */
    private volatile boolean estajugando;
    private boolean gameover=false;
    private int screenx,screeny;
    private Background background1,background2;
    /**
     * Static and written by the constructor; Globo and Pezprincipal read them while they are
     * built. Both are 1 on a 1920x1080 screen and 2 on 960x540.
     */
    public static float screenratiox,screenratioy;
    private Paint paint;
    private Globo[] globos;
    private Random random;
    private Pezprincipal pezprincipal;
    private int puntuacion=0;
    private Juego2Activity activity;
    MediaPlayer player;
    /**
     * Counts which level tracks have started, from 0 to 4, so each change in update fires once.
     */
    private int aux_music=0;
    /**
     * Stage counter: the activity's timer raises it, and pause and a loss reset it to 0.
     */
    public volatile int contador=0;

    public ViewJuego(Juego2Activity juego2Activity, int screenx, int screeny) {
        super(juego2Activity);
        this.activity=juego2Activity;

        // The game thread waits 6 seconds before it starts this music and the first frame (see
        // run), so the screen keeps answering meanwhile.
        player= MediaPlayer.create(juego2Activity,R.raw.firstnivel);




        this.screenx=screenx;
        this.screeny=screeny;

        // Must come before the sprites below, which read these ratios.
        screenratiox=1920f/screenx;
        screenratioy=1080f/screeny;



        background1=new Background(screenx,screeny,getResources());
        background2=new Background(screenx,screeny,getResources());

        pezprincipal= new Pezprincipal(this,screeny,getResources());

        // The second copy starts one screen to the right, so the two copies tile the scroll.
        background2.x=screenx;

        paint=new Paint();

        globos=new Globo[2];

        for(int i=0; i<globos.length;i++){
            globos[i]=new Globo(this,getResources());
        }

        random=new Random();

    }

    @Override
    public void run() {
        // Only the first start finds the music not playing yet.
        if(!player.isPlaying()){
            sleep_inicio();
            if(estajugando){
                player.start();
            }
        }
        // Each pass sleeps, updates and then draws; draw clears estajugando when the game ends,
        // which ends the loop.
        while(estajugando){
                sleep();
                update();
                draw();
        }


    }

    private void update() {
        System.out.println("contador: "+ contador);
        // aux_music lets each track start only once even though contador stays at that value for
        // 20 seconds of frames. Each new player replaces the previous one, which is released
        // first.
        if(contador==6 && aux_music==0){
            player.release();
            player= MediaPlayer.create(activity,R.raw.secondnivel);
            player.start();
            aux_music=1;
        }
        else if(contador==16 && aux_music==1){
            player.release();
            player= MediaPlayer.create(activity,R.raw.thirdnivel);
            player.start();
            aux_music=2;
        }
        else if(contador==26 && aux_music==2){
            player.release();
            player= MediaPlayer.create(activity,R.raw.fourthnivel);
            player.start();
            aux_music=3;
        }
        else if(contador==40 && aux_music==3){
            player.release();
            player= MediaPlayer.create(activity,R.raw.fifthnivel);
            player.start();
            aux_music=4;
        }

        puntuacion++;

        // Example at ratio 1: background1.x goes 0, -10, -20 and so on, and background2 is
        // repositioned right after it.
        background1.x-=10* screenratiox;


        // background2 is placed next to background1 on whichever side leaves no gap, because each
        // bitmap is exactly screenx wide.
        if (background1.x<0){
            background2.x=background1.x+screenx;
        }else{
            background2.x=background1.x-screenx;
        }

        // Once a copy has scrolled fully off the left edge, it jumps one screen to the right.
        if(background1.x+background1.background.getWidth()<0){
            background1.x=background2.x+screenx;
        }
        if(background2.x+background2.background.getWidth()<0){
            background2.x=screenx;
        }

        // Moves 15 px per update at ratio 1, then is clamped to the range 0 to screeny-alto.
        if(pezprincipal.isNadar==true){
            pezprincipal.y-=15 * screenratioy;
        }
        else {
            pezprincipal.y+=15 * screenratioy;
        }
        if(pezprincipal.y< 0){
            pezprincipal.y=0;
        }
        if(pezprincipal.y>=screeny-pezprincipal.alto){
            pezprincipal.y=screeny -pezprincipal.alto;
        }

        for(Globo globo : globos){
            globo.x-=globo.velocidad;
            // When an obstacle is fully off the left edge, it respawns at the right edge with a
            // random height from 0 to screeny-alto-1. Its new speed is random and below 30 times
            // the ratio, raised to at least 10 times the ratio. Example at ratio 1: a draw of 4
            // becomes 10, and a draw of 22 stays 22.
            if(globo.x+ globo.ancho<0){
                globo.velocidad=random.nextInt((int) (30* ViewJuego.screenratiox));

                if(globo.velocidad<10* ViewJuego.screenratiox){
                    globo.velocidad=(int)(10* ViewJuego.screenratiox);
                }
                globo.x=screenx;
                globo.y=random.nextInt(screeny-globo.alto);

            }
            // Returning stops the update at the first hit; draw shows the loss.
            if (Rect.intersects(globo.getColision(),pezprincipal.getColision())){
                gameover=true;
                return;
            }

        }

    }



    private void draw() {
        // Drawing is skipped while the surface is invalid, but update has already run for that
        // pass.
        if(getHolder().getSurface().isValid()){
            Canvas canvas=getHolder().lockCanvas();

            canvas.drawBitmap(background1.background,background1.x,background1.y,paint);
            canvas.drawBitmap(background2.background,background2.x,background2.y,paint);

            for(Globo globo : globos){
                canvas.drawBitmap(globo.getGlobo(),globo.x,globo.y,paint);
            }

            // Loss: the explosion and lose images are posted, the music is released and contador
            // is reset. The game thread then sleeps 3 seconds and moves to MainActivity.
            if(gameover) {
                estajugando = false;
                canvas.drawBitmap(pezprincipal.getmuerte(), pezprincipal.x, pezprincipal.y, paint);
                canvas.drawBitmap(pezprincipal.getLose(), screenx/3f, screeny/2f, paint);
                player.release();
                synchronized (this){ contador=0; }
                getHolder().unlockCanvasAndPost(canvas);
                waitBeforeExiting();
                return;
            }
            if(contador>=6) {
                //aqui se poner el mision cumplida con el valor de contador
                canvas.drawBitmap(pezprincipal.getMision(), 100, 0, paint);
            }
            // Win once the timer pushes contador to 56; as with a loss, it posts one last frame
            // and exits.
            if(contador==56){
                estajugando = false;
                canvas.drawBitmap(pezprincipal.getWin(), screenx/3f, screeny/2f, paint);
                getHolder().unlockCanvasAndPost(canvas);
                waitBeforeExiting();
                return;
            }

            // The fish is drawn last, over the obstacles and the banner, and only while the game
            // goes on.
            canvas.drawBitmap(pezprincipal.getNadar(),pezprincipal.x,pezprincipal.y,paint);

            getHolder().unlockCanvasAndPost(canvas);

        }




    }

    /**
     * Runs on the game thread, so the 3-second sleep blocks that thread, and startActivity and
     * finish are called from it.
     */
    private void waitBeforeExiting() {
        try {
            Thread.sleep(3000);
            activity.startActivity(new Intent(activity,MainActivity.class));
            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void resume(){

        estajugando=true;
        // After a pause the music starts again from the first level, as contador does.
        if(thread!=null){
            player= MediaPlayer.create(activity,R.raw.firstnivel);
            player.start();
        }
        // Each resume creates a new thread; run skips the 6-second wait whenever the player is
        // already playing.
        thread=new Thread(this);
        thread.start();
    }

    /**
     * Releases the music and resets contador and aux_music so play restarts at level one. It then
     * stops the loop and waits for the thread to finish its current pass.
     */
    public void pause(){

        try {
            player.release();
            synchronized (this){ contador=0; }
            aux_music=0;
            estajugando=false;
            thread.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }

    }

    /**
     * About 17 ms per pass, roughly 60 updates per second plus the time spent in update and draw.
     */
    private void sleep(){
        try {
            Thread.sleep(17);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }

    private void sleep_inicio(){
        try {
            Thread.sleep(6000);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DOWN counts only on the left half of the screen, and lifting the finger stops the
     * swim. Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:

                if (event.getX() < screenx/2){
                    pezprincipal.isNadar= true;
                }
                break;

            case MotionEvent.ACTION_UP:
                pezprincipal.isNadar= false;
                break;
        }

        return true;
    }

}
