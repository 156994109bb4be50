package america.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * State maps for the menu header. The map art is not part of the sources, so each state gets a
 * placeholder: one solid rounded shape, drawn at run time, in a colour taken from the state's name.
 */
public class America {

    private static final int WIDTH_DP = 160;
    private static final int HEIGHT_DP = 100;

    private Context context;

    public America(Context context) {
        this.context = context;
    }

    public Bitmap getStateMap(String stateName) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.round(WIDTH_DP * density);
        int height = Math.round(HEIGHT_DP * density);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getStateColor(stateName));
        float corner = 12 * density;
        canvas.drawRoundRect(new RectF(0, 0, width, height), corner, corner, paint);
        return bitmap;
    }

    /**
     * The same name always gives the same colour; the hue comes from the name's hash.
     */
    private int getStateColor(String stateName) {
        float hue = Math.abs(stateName.hashCode() % 360);
        return Color.HSVToColor(new float[]{hue, 0.55f, 0.8f});
    }
}
