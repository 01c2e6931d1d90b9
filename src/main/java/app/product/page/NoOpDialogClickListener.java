/*
 * A click listener that does nothing, used for the Ok button of the unknown-error dialog.
 */
package app.product.page;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
