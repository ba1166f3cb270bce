package br.biblia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView que mostra todas as linhas (altura do conteúdo), para ficar dentro de um ScrollView. */
public class GridViewPlanos extends GridView {

    public GridViewPlanos(Context context) {
        super(context);
    }

    public GridViewPlanos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
