/*
 * Keeps the fragment's slide timer and dot indicator in step with the pager: any scroll movement
 * restarts the timer, and selecting a page records slideIndex and refreshes the dots.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
        final MainFragment fragment;

        PagerChangeListener(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            fragment.startTimer();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            fragment.stopTimer();
            fragment.startTimer();
        }

        @Override
        public void onPageSelected(int position) {
            fragment.slideIndex = position;
            // The edge positions jump back to slideCount * 4 * 100, for example 2000 for 5 slides,
            // well away from both ends; the dots are not refreshed on this jump.
            if(position == 0 || position == Integer.MAX_VALUE){
                fragment.viewPager.setCurrentItem(fragment.slideCount * 4 * 100);
            }else{
                fragment.viewPager.setCurrentItem(position);
                fragment.refreshDots(fragment.slideCount, position);
            }
        }
    }
