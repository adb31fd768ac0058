/*
 * Presents dine-in and takeaway tiles and returns the choice to the calling screen as an OK
 * result. Tapping a tile recolors both tiles and records the choice. Done is accepted only after
 * at least one tap; it then copies this screen's intent extras, adds eTakeAway and finishes.
 */
package com.syveno.kg.foodkiosk.deliverAll;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.activity.ParentActivity;
import com.syveno.kg.foodkiosk.R;
import com.general.files.ActUtils;
import com.general.files.MyApp;
import com.utils.Utils;
import com.view.MButton;
import com.view.MTextView;
import com.view.MaterialRippleLayout;

public class OrderTypeActivity extends ParentActivity {
    private LinearLayout dineInArea;

    private LinearLayout takAwayArea;

    private MTextView txtDineIn;
    private MTextView txtTakeAway;
    /**
     * Dine-in is the default choice, but it only counts after a tile is tapped, because
     * handleButton checks isSelect rather than this flag.
     */
    boolean isDineInSelect = true;
    /**
     * Stays null until the first tile tap sets it to the empty string. handleButton only tests it
     * for null.
     */
    private String isSelect;

    CardView dineInCardViewArea;
    CardView takAwayCardViewArea;
    MButton btn_type2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type);
        generalFunc = MyApp.getInstance().getGeneralFun(getActContext());

        findViewById(R.id.backImgView).setOnClickListener(view -> onBackPressed());

        txtDineIn = findViewById(R.id.txtDineIn);
        txtTakeAway = findViewById(R.id.txtTakeAway);
        dineInArea = findViewById(R.id.dineInArea);
        takAwayArea = findViewById(R.id.takAwayArea);

        dineInArea.setOnClickListener(view -> manageDineInTakeAwayView(true));
        takAwayArea.setOnClickListener(view -> manageDineInTakeAwayView(false));

        dineInCardViewArea = findViewById(R.id.dineInCardViewArea);
        takAwayCardViewArea = findViewById(R.id.takAwayCardViewArea);

        MaterialRippleLayout btn_type2_ripple = findViewById(R.id.btn_type2);
        btn_type2 = (MButton) btn_type2_ripple.getChildView();
        btn_type2.setId(Utils.generateViewId());
        btn_type2.setOnClickListener(view -> handleButton() );

        setLabel();

        // The layout must give bottomArea a LayoutTransition, because getLayoutTransition returns
        // null otherwise. Enabling CHANGING also animates layout changes in that container that
        // are not caused by adding or removing views.
        ViewGroup transitionsContainer = findViewById(R.id.bottomArea);
        LayoutTransition transition = transitionsContainer.getLayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
    }

    public void setLabel() {

        txtDineIn.setText(generalFunc.retrieveLangLBl("", "LBL_DINE_IN_TXT"));
        txtTakeAway.setText(generalFunc.retrieveLangLBl("", "LBL_TAKE_AWAY_TXT"));
        btn_type2.setText(generalFunc.retrieveLangLBl("", "LBL_DONE"));
    }


    /**
     * The selected tile gets the appThemeColor_1 background on both its area and its card, with
     * white text. The other tile gets white backgrounds with black text. Tapping the same tile
     * again just reapplies the same colors.
     */
    public void manageDineInTakeAwayView(boolean isDine) {
        // Any tap marks that a choice was made, whichever tile it was.
        isSelect = "";
        if (isDine) {
            isDineInSelect = true;
            txtDineIn.setTextColor(getActContext().getResources().getColor(R.color.white));
            dineInArea.setBackgroundColor(getActContext().getResources().getColor(R.color.appThemeColor_1));
            txtTakeAway.setTextColor(getActContext().getResources().getColor(R.color.black));
            takAwayArea.setBackgroundColor(getActContext().getResources().getColor(R.color.white));

            dineInCardViewArea.setCardBackgroundColor(getActContext().getResources().getColor(R.color.appThemeColor_1));
            takAwayCardViewArea.setCardBackgroundColor(getActContext().getResources().getColor(R.color.white));

        } else {

            takAwayCardViewArea.setCardBackgroundColor(getActContext().getResources().getColor(R.color.appThemeColor_1));
            dineInCardViewArea.setCardBackgroundColor(getActContext().getResources().getColor(R.color.white));

            isDineInSelect = false;
            txtDineIn.setTextColor(getActContext().getResources().getColor(R.color.black));
            dineInArea.setBackgroundColor(getActContext().getResources().getColor(R.color.white));
            takAwayArea.setBackgroundColor(getActContext().getResources().getColor(R.color.appThemeColor_1));
            txtTakeAway.setTextColor(getActContext().getResources().getColor(R.color.white));


        }
    }

    public void handleButton(){
        if (isSelect == null) {
            generalFunc.showMessage(generalFunc.getCurrentView((Activity) getActContext()), generalFunc.retrieveLangLBl("", "LBL_PLEASE_SELECT"));
        } else {
            // The extras this screen was started with are reused as the result, with eTakeAway
            // added: "No" for dine-in, "Yes" for takeaway.
            Bundle bn = getIntent().getExtras();
            if(isDineInSelect){
                bn.putString("eTakeAway",  "No");
            }else{
                bn.putString("eTakeAway",  "Yes");
            }

            // The result is handed to ActUtils.setOkResult before finish, so the caller receives
            // it when this screen closes.
            new ActUtils(getActContext()).setOkResult(bn);
            finish();
        }
    }

    public Context getActContext() {
        return OrderTypeActivity.this;
    }

}
