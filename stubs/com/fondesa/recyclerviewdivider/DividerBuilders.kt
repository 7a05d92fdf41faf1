// Stand-in for recycler-view-divider's Context.dividerBuilder() (com.fondesa.recyclerviewdivider).
package com.fondesa.recyclerviewdivider

import android.content.Context

fun Context.dividerBuilder(): DividerBuilder = DividerBuilder(this)
