/*
 * A popup explaining the wish feature, with a portrait or landscape layout chosen by a flag that
 * newInstance sets before the view is created. Its only button dismisses it.
 */
package com.yy.live.module.paosao.wishtask;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

public class WishIntroductionDialog extends BasePopupComponent {
    Button btnIKnow;
    /**
     * Kept only in a field, not in a Bundle, so it must be set before onCreateView runs.
     */
    boolean isLandScape = false;

    public void setArguments(boolean isLanscape) {
        isLandScape = isLanscape;
    }

    public static WishIntroductionDialog newInstance(boolean isLandscape) {
        WishIntroductionDialog component = new WishIntroductionDialog();
        component.setArguments(isLandscape);
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the WishIntroStyle theme in onCreate, before the view is created.
        setStyle(STYLE_NORMAL, R.style.WishIntroStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // The same btn_i_know id must exist in both layouts, because the lookup below does not
        // check for null.
        if(!isLandScape){
             rootView = inflater.inflate(R.layout.layout_wish_instruction, container, false);

        }else {
             rootView = inflater.inflate(R.layout.layout_wish_intruction_landscape, container, false);
        }
        btnIKnow = rootView.findViewById(R.id.btn_i_know);
        btnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even if instance state has already been saved, so a late tap does not
                // throw.
                dismissAllowingStateLoss();
            }
        });

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
