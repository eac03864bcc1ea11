/*
 * Serves the product-detail tabs from two parallel raw lists: position i maps to fragments.get(i)
 * and titles.get(i). The page count comes from fragments alone, so titles needs at least as many
 * entries.
 */
package com.bellaria.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

class GoodsDetailsPagerAdapter extends FragmentPagerAdapter{
    
    final GoodsDetailsActivity activity;
    final ArrayList fragments;
    final ArrayList titles;
    
    GoodsDetailsPagerAdapter(GoodsDetailsActivity activity, FragmentManager fm, ArrayList data, ArrayList title) {
        super(fm);
        this.activity = activity;
        this.fragments = data;
        this.titles = title;
        
    }

    @Override
    public Fragment getItem(int position) {
        // Elements must be Fragment and CharSequence respectively, or these casts throw
        // ClassCastException.
        return (Fragment)fragments.get(position);
    }
    
    @Override
    public int getCount() {         
        return fragments.size();  
    } 
    
    @Override  
    public CharSequence getPageTitle(int position) {  
        return (CharSequence)titles.get(position);
    }
    
    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base finishUpdate is printed and not rethrown.
        try {
            super.finishUpdate(container);
        }catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        }
    }

}
