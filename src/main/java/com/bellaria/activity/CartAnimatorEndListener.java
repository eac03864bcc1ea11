/*
 * Restores the product page once the add-to-cart animation stops. The flying image is hidden, the
 * add-to-cart button becomes clickable again, and the cart count badge is shown with the text
 * captured when this listener was built.
 */
package com.bellaria.activity;

import android.animation.Animator;
import android.view.View;

class CartAnimatorEndListener implements Animator.AnimatorListener{

    final GoodsDetailsActivity activity;
    final String cartCountText;
    
    CartAnimatorEndListener(GoodsDetailsActivity activity, String cartCountText){
        this.activity = activity;
        this.cartCountText = cartCountText;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so this cleanup runs even though
        // onAnimationCancel does nothing.
        activity.mAddShopcartAnimator.setVisibility(View.GONE);
        activity.mAddShopcart.setClickable(true);
        activity.mShopcartCount.setVisibility(View.VISIBLE);
        activity.mShopcartCount.setText(cartCountText);
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        
    }
    
    @Override
    public void onAnimationRepeat(Animator animation) {
        
    }
}
