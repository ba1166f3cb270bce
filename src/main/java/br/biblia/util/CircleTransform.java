/*
 * A Picasso transformation that redraws a bitmap as a rounded rectangle of the same size, inset by
 * a margin, with the rest left transparent. Radius and margin are fixed per instance and also form
 * the cache key.
 */
package br.biblia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Transformação do Picasso que arredonda os cantos da imagem (raio e margem em pixels). */
public class CircleTransform implements Transformation {

    private final int raio, margem;

    public CircleTransform(int raio, int margem) {
        this.raio = raio;
        this.margem = margem;
    }

    @Override
    public Bitmap transform(Bitmap origem) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(origem, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A new ARGB_8888 bitmap starts fully transparent, so corners and margin stay clear.
        // Example: a 100x100 image with margem 4 is drawn from 4 to 96 on each axis.
        Bitmap saida = Bitmap.createBitmap(origem.getWidth(), origem.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(saida).drawRoundRect(new RectF(margem, margem, origem.getWidth() - margem, origem.getHeight() - margem), raio, raio, paint);
        // Picasso requires recycling the source when a different bitmap is returned.
        if (saida != origem) origem.recycle();
        return saida;
    }

    @Override
    public String key() {
        // The radius and margin are in the key, so differently rounded versions of one image are
        // cached separately.
        return "cantos(" + raio + "," + margem + ")";
    }
}
