/*
 * Caches the product page's title block and button row: label, title, rating with its separator,
 * detail, short description, a progress bar and the watch, trailer and rent buttons. It keeps no
 * root of its own; ProductPageBinding builds it from the whole page root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import com.bramedor.falconheavy.module.base.layout.FHLabel;
import com.bramedor.falconheavy.module.base.layout.LoadingButton;
import com.sky.news.androidtv.R;

/** View binding of the product page's title and button bar (part of layout/product_page.xml). */
public final class ButtonBarBinding {
    public final FHLabel label;
    public final TextView title;
    public final TextView rating;
    public final View ratingSeparator;
    public final TextView detail;
    public final TextView shortDescription;
    public final ProgressBar progressBar;
    public final LinearLayout buttonContainer;
    public final LoadingButton watchButton;
    public final AppCompatButton trailerButton;
    public final AppCompatButton rentButton;

    /**
     * The constructor is package-private, so only this package creates one. Lookups start at the
     * view given, so each field is the first view in that tree carrying the id.
     */
    ButtonBarBinding(View root) {
        label = root.findViewById(R.id.label);
        title = root.findViewById(R.id.title);
        rating = root.findViewById(R.id.rating);
        ratingSeparator = root.findViewById(R.id.rating_separator);
        detail = root.findViewById(R.id.detail);
        shortDescription = root.findViewById(R.id.short_description);
        progressBar = root.findViewById(R.id.progress_bar);
        buttonContainer = root.findViewById(R.id.button_container);
        watchButton = root.findViewById(R.id.watch_button);
        trailerButton = root.findViewById(R.id.trailer_button);
        rentButton = root.findViewById(R.id.rent_button);
    }
}
