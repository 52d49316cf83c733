/*
 * Models the player's fish. It holds two swim frames, an explosion frame, fixed-size lose and win
 * images and five stage banners, plus a position, a size and a swim flag. The view sets isNadar
 * from touch and moves y. Each frame it calls getNadar for the animation and getColision for hits,
 * and it picks banners through getMision, which reads the view's contador.
 */
package apps.flamseadash.dashfish;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class Pezprincipal {
    Bitmap pez_principal1, pez_principal2, lose, win, mision_complete1,mision_complete2,mision_complete3,mision_complete4,mision_complete5,muerte;
    /**
     * ancho and alto are the scaled fish size; the view clamps y so the fish stays between 0 and
     * screeny-alto.
     */
    int x,y,ancho, alto;
    /**
     * True while a finger is held down on the left half of the screen; the view then moves the
     * fish up instead of down.
     */
    boolean isNadar=false;
    int aleta=0;
    private ViewJuego vistajuego;

    int ancho_lose, alto_lose;

    Pezprincipal(ViewJuego vistajuego, int screeny, Resources res){
        this.vistajuego=vistajuego;
        pez_principal1= BitmapFactory.decodeResource(res,R.drawable.pez1);
        pez_principal2=BitmapFactory.decodeResource(res,R.drawable.pez2);

        ancho=pez_principal1.getWidth();
        alto=pez_principal1.getHeight();

        // Sized like Globo: one eighth of the image, then multiplied by the static screen ratios,
        // which the view sets before it creates this object.
        ancho/=8;
        alto/=8;

        ancho=(int) (ancho*ViewJuego.screenratiox);
        alto=(int) (alto*ViewJuego.screenratioy);

        pez_principal1=Bitmap.createScaledBitmap(pez_principal1,ancho,alto,false);
        pez_principal2=Bitmap.createScaledBitmap(pez_principal2,ancho,alto,false);

        muerte=BitmapFactory.decodeResource(res, R.drawable.bum1);
        muerte=Bitmap.createScaledBitmap(muerte,ancho,alto,false);


        lose= BitmapFactory.decodeResource(res, R.drawable.lose);
        // The lose, win and banner images use fixed pixel sizes, not the screen ratios.
        lose=Bitmap.createScaledBitmap(lose,333,50,false);


        mision_complete1= BitmapFactory.decodeResource(res,R.drawable.mission1);
        mision_complete1=Bitmap.createScaledBitmap(mision_complete1, 666,100,false);

        mision_complete2= BitmapFactory.decodeResource(res,R.drawable.mission2);
        mision_complete2=Bitmap.createScaledBitmap(mision_complete2, 666,100,false);

        mision_complete3= BitmapFactory.decodeResource(res,R.drawable.mission3);
        mision_complete3=Bitmap.createScaledBitmap(mision_complete3, 666,100,false);

        mision_complete4= BitmapFactory.decodeResource(res,R.drawable.mission4);
        mision_complete4=Bitmap.createScaledBitmap(mision_complete4, 666,100,false);

        mision_complete5= BitmapFactory.decodeResource(res,R.drawable.mission5);
        mision_complete5=Bitmap.createScaledBitmap(mision_complete5, 666,100,false);

        win=BitmapFactory.decodeResource(res, R.drawable.win);
        win=Bitmap.createScaledBitmap(win,333,50,false);



        // Starts vertically centred, at x equal to 64 times the width ratio.
        y=screeny/2;

        x=(int) (64* ViewJuego.screenratiox);
    }

    /**
     * Returns pez_principal1 when aleta is 0 and sets aleta to 5. The next five calls return
     * pez_principal2 while aleta counts down to 0, so the first image shows once every six calls.
     */
    Bitmap getNadar(){
        if(aleta==0){
            aleta+=5 ;
            return pez_principal1;

        }
        aleta--;
        return pez_principal2;
    }

    Rect getColision(){
        return new Rect(x, y, x+ancho, y+alto);
    }

    Bitmap getmuerte(){
        return muerte;
    }

    Bitmap getLose() {
        return lose;
    }

    /**
     * Ranges: 5–15 gives banner 1, 16–25 banner 2, 26–39 banner 3, 40–55 banner 4, and anything
     * else, including below 5, gives banner 5. The view only asks for a banner once contador is at
     * least 6.
     */
    Bitmap getMision() {
        if(vistajuego.contador>=5 && vistajuego.contador<=15){
            return mision_complete1;
        }
        if(vistajuego.contador>15 && vistajuego.contador<=25){
            return mision_complete2;
        }
        if(vistajuego.contador>25 && vistajuego.contador<=39){
            return mision_complete3;
        }
        if(vistajuego.contador>39 && vistajuego.contador<=55){
            return mision_complete4;
        }
        else{
            return mision_complete5;
        }

    }

    Bitmap getWin() {
        return win;
    }

}
