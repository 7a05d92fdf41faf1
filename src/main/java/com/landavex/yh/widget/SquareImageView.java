package com.landavex.yh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image whose height always follows the width measure spec. The height spec given by the
 * layout is ignored.
 */
public final class SquareImageView extends RoundedImageView {

    public SquareImageView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // measure the height with the width spec so the view stays square
        super.onMeasure(widthSpec, widthSpec);
    }
}
