/*
 * Moves the flying add-to-cart image along a path on each animation frame, turning the animator's
 * current value into x and y offsets with a PathMeasure.
 */
package com.bellaria.activity;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

class CartAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    
    final GoodsDetailsActivity activity;
    //路径测量对象  
    final PathMeasure pathMeasure;
    final float[] position;
    
    CartAnimationUpdateListener(GoodsDetailsActivity activity, PathMeasure pathMeasure, float[] position) {
        this.activity = activity;
        this.pathMeasure = pathMeasure;
        this.position = position;        
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {  
        // The animator must produce Float values, or this cast fails. Each value is a distance
        // along the path. getPosTan then writes x into position[0] and y into position[1], so the
        // shared array needs at least two slots.
        float value = (Float) animation.getAnimatedValue();
        // getPosTan得到位移坐标  
        pathMeasure.getPosTan(value, position, null);  
        
        activity.mAddShopcartAnimator.setTranslationX(position[0]);  
        activity.mAddShopcartAnimator.setTranslationY(position[1]);  
    }
}
