// Small stand-in replacement for the library com.jude.rollviewpager (RollViewPager, not served by
// any registry), written from the app's calls: StaticPagerAdapter, a support PagerAdapter whose
// subclasses give getView(container, position) and getCount(); the pages are added to and removed
// from the ViewPager here.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class StaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
