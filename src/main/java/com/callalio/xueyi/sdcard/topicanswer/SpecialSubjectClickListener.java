/*
 * Click listener that starts the special-subject activity from the fragment's context; it ignores
 * which view was clicked.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.Intent;
import android.view.View;

import com.callalio.xueyi.sdcard.activity.SpecialSubjectAty;

    class SpecialSubjectClickListener implements View.OnClickListener {
        final MainFragment fragment;

        SpecialSubjectClickListener(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(fragment.context, SpecialSubjectAty.class);
            fragment.context.startActivity(intent);
        }
    }
