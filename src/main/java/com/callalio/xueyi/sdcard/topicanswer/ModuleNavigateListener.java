/*
 * Touch handler for the module slider that maps the current slide to a screen: slideIndex modulo
 * slideCount picks which activity the fragment's context starts. Remainders 0 and 1 open the
 * special-subject and big-exam screens. Remainders 2 and 3 open the same EWAndHF screen with
 * atyType 1 or 2, and 4 opens the pre-exam video screen. Any other remainder starts nothing.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;

import com.callalio.xueyi.sdcard.activity.BigExamAty;
import com.callalio.xueyi.sdcard.activity.EWAndHFActivity;
import com.callalio.xueyi.sdcard.activity.SpecialSubjectAty;
import com.callalio.xueyi.sdcard.activity.VideoBeforeExamAty;
import com.callalio.xueyi.sdcard.customize.ModuleClickListener;

    class ModuleNavigateListener implements ModuleClickListener {
        final MainFragment fragment;

        ModuleNavigateListener(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSingleTouch() {
            // The pager index runs far beyond the slide count, so the remainder gives the slide's
            // place; for example, with 5 slides an index of 2002 gives 2 and opens the atyType 1
            // screen.
            if (fragment.slideIndex % fragment.slideCount == 0) {
                Intent intent = new Intent(fragment.context, SpecialSubjectAty.class);
                fragment.context.startActivity(intent);
            } else if (fragment.slideIndex % fragment.slideCount == 1) {
                Intent intent = new Intent(fragment.context, BigExamAty.class);
                fragment.context.startActivity(intent);
            } else if (fragment.slideIndex % fragment.slideCount == 2) {
                Intent intent = new Intent(fragment.context, EWAndHFActivity.class);
                intent.putExtra("atyType", 1);
                fragment.context.startActivity(intent);
            } else if (fragment.slideIndex % fragment.slideCount == 3) {
                Intent intent = new Intent(fragment.context, EWAndHFActivity.class);
                intent.putExtra("atyType", 2);
                fragment.context.startActivity(intent);
            }else if(fragment.slideIndex % fragment.slideCount == 4){
                Intent intent = new Intent(fragment.context,VideoBeforeExamAty.class);
                fragment.context.startActivity(intent);
            }
        }
    }
