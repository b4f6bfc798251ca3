// Stand-in for com.criteo.publisher.CloseButton (Criteo Publisher SDK): the close button of its ads.
package com.criteo.publisher;

import android.content.Context;
import android.widget.ImageButton;

public class CloseButton extends ImageButton {
    public CloseButton(Context context) {
        super(context);
    }
}
