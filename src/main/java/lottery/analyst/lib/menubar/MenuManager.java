/*
 * Builds a row of tappable menu items, each with a title and a white-tinted icon, inside a given
 * LinearLayout. The constructor sizes the icons from the launcher bitmap. Each addMenu call
 * appends one item numbered by its 1-based position. On a tap the item is hidden for 50 ms, then
 * shown again, and the registered listener gets that number, so setMenuClickListener has to be
 * called before the first tap is handled.
 */
package lottery.analyst.lib.menubar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lottery.gui.R;

public class MenuManager {

    Context context = null;
    LinearLayout menu_tab = null;
    private int view_width = 0;
    private int menu_icon_width = 0;
    private int menu_icon_height = 0;
    MenuClickListener listener = null;
    /**
     * Holds the items in the order they were added; item i (counting from 0) carries tag i + 1.
     */
    public ArrayList<View> menus = new ArrayList<>();

    public MenuManager(Context context, LinearLayout menu_tab) {
        this.context = context;
        this.menu_tab = menu_tab;

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        int view_height = metrics.heightPixels;
        view_width = metrics.widthPixels / 3;

        BitmapDrawable bitmap_drawable = (BitmapDrawable) ContextCompat
                .getDrawable(context, R.drawable.ic_launcher);
        // Each icon is a third of the launcher bitmap's size minus 6 pixels; a 144-pixel-wide
        // bitmap gives 144 / 3 - 6 = 42.
        menu_icon_width = bitmap_drawable.getBitmap().getWidth() / 3 - 6;
        menu_icon_height = bitmap_drawable.getBitmap().getHeight() / 3 - 6;
    }

    public void addMenu(final int title, int resource){
        final LinearLayout layout = new LinearLayout(context);
        // With a non-null root, inflate attaches the layout to that wrapper and returns the
        // wrapper, so menu and layout are the same view. Tag, click handler and the addView below
        // all act on that wrapper.
        View menu = View.inflate(context, R.layout.item_menu_view, layout);

        TextView menu_title = (TextView) menu.findViewById(R.id.title);
        menu_title.setText(title);

        ImageView icon = (ImageView) menu.findViewById(R.id.icon);
        icon.setColorFilter(Color.WHITE);

        Glide.with(context).load(resource)
                .override(menu_icon_width, menu_icon_height)
                .fitCenter().into((ImageView) menu.findViewById(R.id.icon));

        menus.add(menu);
        // Read after the add, so the first item gets "1" and the second "2"; the click handler
        // parses the tag back into that number.
        menu.setTag(String.valueOf(menus.size()));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                // The Handler is bound to the looper of the thread handling the click, so the item
                // reappears and the listener runs there 50 ms later, not during the click itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        listener.onMenuItemClicked(Integer.valueOf(view.getTag().toString()));
                    }
                }, 50);
            }
        });

        menu_tab.addView(layout);
    }

    /**
     * Same as the overload above, except the title is literal text instead of a string resource
     * id.
     */
    public void addMenu(final String title, int resource){
        final LinearLayout layout = new LinearLayout(context);
        View menu = View.inflate(context, R.layout.item_menu_view, layout);

        TextView menu_title = (TextView) menu.findViewById(R.id.title);
        menu_title.setText(title);

        ImageView icon = (ImageView) menu.findViewById(R.id.icon);
        icon.setColorFilter(Color.WHITE);

        Glide.with(context).load(resource)
                .override(menu_icon_width, menu_icon_height)
                .fitCenter().into((ImageView) menu.findViewById(R.id.icon));

        menus.add(menu);
        menu.setTag(String.valueOf(menus.size()));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        listener.onMenuItemClicked(Integer.valueOf(view.getTag().toString()));
                    }
                }, 50);
            }
        });

        menu_tab.addView(layout);
    }

    public void setMenuClickListener(MenuClickListener listener){
        this.listener = listener;
    }

    public interface MenuClickListener{
        public void onMenuItemClicked(int menu_number);
    }
}
