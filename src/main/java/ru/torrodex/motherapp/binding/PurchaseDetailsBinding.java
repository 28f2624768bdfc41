/*
 * Binds the purchase details screen under a CoordinatorLayout root, with a back button, receipt
 * text fields, a history list, a scrolling content area, a progress bar and three container views.
 * bind checks fifteen ids and throws NullPointerException naming the first one missing. The checks
 * run in alphabetical order of id name, the same order as the constructor parameters. Only ten
 * views are kept as fields, but all fifteen must exist for bind to return.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class PurchaseDetailsBinding {
    /**
     * Filled from the view with id backIbt.
     */
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView cashier;

    @NonNull
    public final TextView dataPurchase;

    @NonNull
    public final TextView detailsId;

    /**
     * Filled from the view with id listDetailsHistory.
     */
    @NonNull
    public final RecyclerView historyList;

    /**
     * Filled from the view with id purchese_number, passed in as pursheseNumber.
     */
    @NonNull
    public final TextView purchaseNumber;

    @NonNull
    public final TextView receipt;

    @NonNull
    public final TextView storeLabel;

    @NonNull
    public final TextView totalSum;

    /**
     * Filled from the view with id transactionNum.
     */
    @NonNull
    public final TextView transactionNumber;

    /**
     * The constructor stores ten of its parameters in fields; contentLayout, contentProgressBar,
     * item, item1 and layout are accepted but not kept.
     */
    private PurchaseDetailsBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ImageButton backIbt,
            @NonNull TextView cashier,
            @NonNull NestedScrollView contentLayout,
            @NonNull ContentLoadingProgressBar contentProgressBar,
            @NonNull TextView dataPurchase,
            @NonNull TextView detailsId,
            @NonNull LinearLayoutCompat item,
            @NonNull LinearLayoutCompat item1,
            @NonNull RelativeLayout layout,
            @NonNull RecyclerView listDetailsHistory,
            @NonNull TextView pursheseNumber,
            @NonNull TextView receipt,
            @NonNull TextView storeLabel,
            @NonNull TextView totalSum,
            @NonNull TextView transactionNum) {
        this.backButton = backIbt;
        this.cashier = cashier;
        this.dataPurchase = dataPurchase;
        this.detailsId = detailsId;
        this.historyList = listDetailsHistory;
        this.purchaseNumber = pursheseNumber;
        this.receipt = receipt;
        this.storeLabel = storeLabel;
        this.totalSum = totalSum;
        this.transactionNumber = transactionNum;
    }

    @NonNull
    public static PurchaseDetailsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.backIbt;
            ImageButton backIbt = (ImageButton) rootView.findViewById(id);
            if (backIbt == null) {
                break missingId;
            }

            id = R.id.cashier;
            TextView cashier = (TextView) rootView.findViewById(id);
            if (cashier == null) {
                break missingId;
            }

            // content_layout and content_progress_bar are required here, so a layout lacking
            // either makes bind throw even though neither is exposed.
            id = R.id.content_layout;
            NestedScrollView contentLayout = (NestedScrollView) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_progress_bar;
            ContentLoadingProgressBar contentProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.dataPurchase;
            TextView dataPurchase = (TextView) rootView.findViewById(id);
            if (dataPurchase == null) {
                break missingId;
            }

            id = R.id.detailsId;
            TextView detailsId = (TextView) rootView.findViewById(id);
            if (detailsId == null) {
                break missingId;
            }

            // item, item1 and layout are checked only for presence and type; each must be a
            // LinearLayoutCompat or RelativeLayout as cast, or a ClassCastException is thrown.
            id = R.id.item;
            LinearLayoutCompat item = (LinearLayoutCompat) rootView.findViewById(id);
            if (item == null) {
                break missingId;
            }

            id = R.id.item1;
            LinearLayoutCompat item1 = (LinearLayoutCompat) rootView.findViewById(id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.layout;
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.listDetailsHistory;
            RecyclerView listDetailsHistory = (RecyclerView) rootView.findViewById(id);
            if (listDetailsHistory == null) {
                break missingId;
            }

            // The resource id is spelled purchese_number; renaming it in the layout without
            // changing this line makes bind throw.
            id = R.id.purchese_number;
            TextView pursheseNumber = (TextView) rootView.findViewById(id);
            if (pursheseNumber == null) {
                break missingId;
            }

            id = R.id.receipt;
            TextView receipt = (TextView) rootView.findViewById(id);
            if (receipt == null) {
                break missingId;
            }

            id = R.id.storeLabel;
            TextView storeLabel = (TextView) rootView.findViewById(id);
            if (storeLabel == null) {
                break missingId;
            }

            id = R.id.totalSum;
            TextView totalSum = (TextView) rootView.findViewById(id);
            if (totalSum == null) {
                break missingId;
            }

            id = R.id.transactionNum;
            TextView transactionNum = (TextView) rootView.findViewById(id);
            if (transactionNum == null) {
                break missingId;
            }

            // The root cast happens only here, after all fifteen lookups succeed, so a wrong root
            // type shows up as ClassCastException.
            return new PurchaseDetailsBinding((CoordinatorLayout) rootView,
                    backIbt, cashier, contentLayout, contentProgressBar, dataPurchase, detailsId,
                    item, item1, layout, listDetailsHistory, pursheseNumber, receipt, storeLabel,
                    totalSum, transactionNum);
        }
        // Because the checks stop at the first failure, if both cashier and receipt are absent the
        // message names cashier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
