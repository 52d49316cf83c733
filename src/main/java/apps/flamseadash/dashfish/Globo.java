/*
 * Models one obstacle sprite: a four-frame animation for each of five difficulty stages, plus a
 * position, a speed and a collision box. The constructor decodes twenty frames and scales them all
 * to one size, taken from frame five and the shared screen ratios. It then places the sprite above
 * the screen. The game view moves x left by velocidad on each update and respawns the sprite at
 * the right edge. It calls getGlobo once per drawn frame, and that call both reads the view's
 * contador to choose the stage and advances the frame counter.
 */
package apps.flamseadash.dashfish;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class Globo {
    /**
     * Frames come in groups of four: 1–4, 5–8, 9–12, 13–16 and 17–20, one group per contador range
     * in getGlobo.
     */
    Bitmap globo1, globo2, globo3,globo4 , globo5, globo6, globo7,globo8, globo9, globo10, globo11,globo12,globo13,globo14,globo15,globo16, globo17,globo18,globo19,globo20;
    /**
     * Position within the current group that getGlobo returns next: 1, 2 and 3 step forward, and
     * the fourth frame resets it to 1. It is shared across stages, so a stage change mid-cycle
     * carries on at the same position.
     */
    int count_aletaglobo=1;
    /**
     * ancho and alto are the scaled size shared by all twenty frames; the view also uses them for
     * the off-screen test and the respawn height range.
     */
    int x,y, ancho, alto;
    /**
     * Pixels moved left per update; it starts at 25 and the view replaces it with a random value
     * on each respawn.
     */
    public int velocidad=25;
    private ViewJuego vistajuego;

    Globo(ViewJuego vistajuego, Resources res){
        this.vistajuego=vistajuego;
        globo1= BitmapFactory.decodeResource(res,R.drawable.globo1);
        globo2=BitmapFactory.decodeResource(res,R.drawable.globo2);
        globo3= BitmapFactory.decodeResource(res,R.drawable.globo3);
        globo4= BitmapFactory.decodeResource(res,R.drawable.globo4);
        globo5= BitmapFactory.decodeResource(res,R.drawable.globo5);
        globo6= BitmapFactory.decodeResource(res,R.drawable.globo6);
        globo7= BitmapFactory.decodeResource(res,R.drawable.globo7);
        globo8= BitmapFactory.decodeResource(res,R.drawable.globo8);
        globo9= BitmapFactory.decodeResource(res,R.drawable.globo9);
        globo10= BitmapFactory.decodeResource(res,R.drawable.globo10);
        globo11= BitmapFactory.decodeResource(res,R.drawable.globo11);
        globo12= BitmapFactory.decodeResource(res,R.drawable.globo12);
        globo13= BitmapFactory.decodeResource(res,R.drawable.globo13);
        globo14= BitmapFactory.decodeResource(res,R.drawable.globo14);
        globo15= BitmapFactory.decodeResource(res,R.drawable.globo15);
        globo16= BitmapFactory.decodeResource(res,R.drawable.globo16);
        globo17= BitmapFactory.decodeResource(res,R.drawable.globo17);
        globo18= BitmapFactory.decodeResource(res,R.drawable.globo18);
        globo19= BitmapFactory.decodeResource(res,R.drawable.globo19);
        globo20= BitmapFactory.decodeResource(res,R.drawable.globo20);

        // The size comes from globo5 alone, so every frame is stretched to this one size.
        ancho=globo5.getWidth();
        alto=globo5.getHeight();

        // Example: an 800x400 frame becomes 100x50 here, before the screen ratios are applied.
        ancho/=8;
        alto/=8;

       // The ratios are static fields set in the ViewJuego constructor before it builds its Globo
       // objects, so they are ready here. Example: on a 960x540 screen both ratios are 2, so
       // 100x50 becomes 200x100.
       ancho=(int) (ancho*ViewJuego.screenratiox);
       alto=(int) (alto*ViewJuego.screenratioy);


        globo1=Bitmap.createScaledBitmap(globo1,ancho,alto,false);
        globo2=Bitmap.createScaledBitmap(globo2,ancho,alto,false);
        globo3=Bitmap.createScaledBitmap(globo3,ancho,alto,false);
        globo4=Bitmap.createScaledBitmap(globo4,ancho,alto,false);
        globo5=Bitmap.createScaledBitmap(globo5,ancho,alto,false);
        globo6=Bitmap.createScaledBitmap(globo6,ancho,alto,false);
        globo7=Bitmap.createScaledBitmap(globo7,ancho,alto,false);
        globo8=Bitmap.createScaledBitmap(globo8,ancho,alto,false);
        globo9=Bitmap.createScaledBitmap(globo9,ancho,alto,false);
        globo10=Bitmap.createScaledBitmap(globo10,ancho,alto,false);
        globo11=Bitmap.createScaledBitmap(globo11,ancho,alto,false);
        globo12=Bitmap.createScaledBitmap(globo12,ancho,alto,false);
        globo13=Bitmap.createScaledBitmap(globo13,ancho,alto,false);
        globo14=Bitmap.createScaledBitmap(globo14,ancho,alto,false);
        globo15=Bitmap.createScaledBitmap(globo15,ancho,alto,false);
        globo16=Bitmap.createScaledBitmap(globo16,ancho,alto,false);
        globo17=Bitmap.createScaledBitmap(globo17,ancho,alto,false);
        globo18=Bitmap.createScaledBitmap(globo18,ancho,alto,false);
        globo19=Bitmap.createScaledBitmap(globo19,ancho,alto,false);
        globo20=Bitmap.createScaledBitmap(globo20,ancho,alto,false);

        // Starts fully above the screen. With x still 0 it drifts off to the left out of sight
        // within a few updates, which makes it respawn at the right edge.
        y=-alto;
    }


    /**
     * Called once per drawn frame, so each call advances the animation. contador, which the
     * activity's timer raises every 20 seconds, picks the frame group: up to 5 gives frames 1–4,
     * 6–15 gives 5–8, 16–25 gives 9–12, 26–39 gives 13–16 and above 39 gives 17–20. Example: with
     * contador 10 and count_aletaglobo 3, the call returns globo7 and sets the counter to 4; the
     * next call returns globo8 and resets it to 1.
     */
    Bitmap getGlobo(){
        if(vistajuego.contador<=5) {
            if (count_aletaglobo == 1) {
                count_aletaglobo++;
                return globo1;
            }
            if (count_aletaglobo == 2) {
                count_aletaglobo++;
                return globo2;
            }
            if (count_aletaglobo == 3) {
                count_aletaglobo++;
                return globo3;
            }
            // Reached when count_aletaglobo is 4, or any value other than 1–3: return the group's
            // fourth frame and restart the cycle.
            count_aletaglobo = 1;
            return globo4;
        }
        else {
            if(vistajuego.contador<=15){
                if(count_aletaglobo==1){
                    count_aletaglobo++;
                    return globo5;
                }
                if(count_aletaglobo==2){
                    count_aletaglobo++;
                    return globo6;
                }
                if(count_aletaglobo==3){
                    count_aletaglobo++;
                    return globo7;
                }
                count_aletaglobo=1;
                return globo8;

            }
            else{
                if(vistajuego.contador<=25){
                    if(count_aletaglobo==1){
                        count_aletaglobo++;
                        return globo9;
                    }
                    if(count_aletaglobo==2){
                        count_aletaglobo++;
                        return globo10;
                    }
                    if(count_aletaglobo==3){
                        count_aletaglobo++;
                        return globo11;
                    }
                    count_aletaglobo=1;
                    return globo12;

                }
                else{
                    if(vistajuego.contador<=39){
                        if(count_aletaglobo==1){
                            count_aletaglobo++;
                            return globo13;
                        }
                        if(count_aletaglobo==2){
                            count_aletaglobo++;
                            return globo14;
                        }
                        if(count_aletaglobo==3){
                            count_aletaglobo++;
                            return globo15;
                        }
                        count_aletaglobo=1;
                        return globo16;

                    }
                    else
                    {   if(count_aletaglobo==1){
                            count_aletaglobo++;
                            return globo17;
                        }
                        if(count_aletaglobo==2){
                            count_aletaglobo++;
                            return globo18;
                        }
                        if(count_aletaglobo==3){
                            count_aletaglobo++;
                            return globo19;
                        }
                        count_aletaglobo=1;
                        return globo20;

                    }

                }

            }

        }
    }

    /**
     * The box starts at the sprite's top-left corner but is 50 px shorter on the right and bottom,
     * so touching only those edges of the image is not a hit. Example: at x=100, y=200 with size
     * 120x60, the box runs from 100,200 to 170,210.
     */
    Rect getColision(){
        return new Rect(x, y, x+ancho-50, y+alto-50);
    }


}
