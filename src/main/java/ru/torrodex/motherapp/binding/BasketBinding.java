/*
 * Binds the basket screen's view tree. bind runs one findViewById per required id in a fixed
 * order, stops at the first miss and reports it, and otherwise passes every found view to the
 * private constructor. The result exposes the promo-code controls, the totals text views, the
 * basket list and the checkout button as final fields for callers to wire up. The discountLl and
 * subtotalLl layouts must be present for bind to succeed, although the constructor keeps neither.
 * The root must be a LinearLayoutCompat or the final cast fails.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class BasketBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout applyPromoButton;

  @NonNull
  public final FrameLayout applyPromoIcon;

  @NonNull
  public final RecyclerView basketList;

  @NonNull
  public final FrameLayout cancelPromoIcon;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final LinearLayout discountPromoLayout;

  @NonNull
  public final TextView discountPromoText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView productsQtyText;

  @NonNull
  public final TextView promoCodeAcceptedText;

  @NonNull
  public final EditText promoCodeInput;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView totalText;

  /**
   * Receives the views in bind's lookup order. discountLayout and subtotalLayout arrive here but
   * are assigned to no field, so they cannot be reached through this object.
   */
  private BasketBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout applyPromoButton, @NonNull FrameLayout applyPromoIconView,
      @NonNull RecyclerView basketList, @NonNull FrameLayout cancelPromoIcon,
      @NonNull Button checkoutButton, @NonNull LinearLayout discountLayout,
      @NonNull LinearLayout discountPromoLayout, @NonNull TextView discountPromoText,
      @NonNull TextView discountText, @NonNull TextView productsQtyText,
      @NonNull TextView promoCodeAcceptedText, @NonNull EditText promoCodeInput,
      @NonNull LinearLayout subtotalLayout, @NonNull TextView subtotalText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.applyPromoButton = applyPromoButton;
    this.applyPromoIcon = applyPromoIconView;
    this.basketList = basketList;
    this.cancelPromoIcon = cancelPromoIcon;
    this.checkoutButton = checkoutButton;
    this.discountPromoLayout = discountPromoLayout;
    this.discountPromoText = discountPromoText;
    this.discountText = discountText;
    this.productsQtyText = productsQtyText;
    this.promoCodeAcceptedText = promoCodeAcceptedText;
    this.promoCodeInput = promoCodeInput;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each id is written to id before its lookup, so when the labelled block is left by break, id
    // still holds the one that was not found. Example: if checkoutBtn is absent, the four lookups
    // before it succeed, id is R.id.checkoutBtn at the break, and the message names that resource
    // while the later ids are never checked.
    missingId: {
      id = R.id.applyPromoBtn;
      FrameLayout applyPromoButton = rootView.findViewById(id);
      if (applyPromoButton == null) {
        break missingId;
      }

      id = R.id.applyPromoIv;
      FrameLayout applyPromoIconView = rootView.findViewById(id);
      if (applyPromoIconView == null) {
        break missingId;
      }

      id = R.id.basketList;
      RecyclerView basketList = rootView.findViewById(id);
      if (basketList == null) {
        break missingId;
      }

      id = R.id.cancelPromoIv;
      FrameLayout cancelPromoIcon = rootView.findViewById(id);
      if (cancelPromoIcon == null) {
        break missingId;
      }

      id = R.id.checkoutBtn;
      Button checkoutButton = rootView.findViewById(id);
      if (checkoutButton == null) {
        break missingId;
      }

      // Only its presence is checked; the view found here goes to the constructor but is not kept.
      id = R.id.discountLl;
      LinearLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discountPromoLl;
      LinearLayout discountPromoLayout = rootView.findViewById(id);
      if (discountPromoLayout == null) {
        break missingId;
      }

      id = R.id.discountPromoTv;
      TextView discountPromoText = rootView.findViewById(id);
      if (discountPromoText == null) {
        break missingId;
      }

      id = R.id.discountTv;
      TextView discountText = rootView.findViewById(id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.productsQtyTv;
      TextView productsQtyText = rootView.findViewById(id);
      if (productsQtyText == null) {
        break missingId;
      }

      id = R.id.promoCodeAcceptedTv;
      TextView promoCodeAcceptedText = rootView.findViewById(id);
      if (promoCodeAcceptedText == null) {
        break missingId;
      }

      id = R.id.promoCodeEt;
      EditText promoCodeInput = rootView.findViewById(id);
      if (promoCodeInput == null) {
        break missingId;
      }

      // Like discountLl, this layout is required for bind to succeed but is not stored by the
      // constructor.
      id = R.id.subtotalLl;
      LinearLayout subtotalLayout = rootView.findViewById(id);
      if (subtotalLayout == null) {
        break missingId;
      }

      id = R.id.subtotalTv;
      TextView subtotalText = rootView.findViewById(id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The arguments are positional and
      // several neighbours share a type (FrameLayout, TextView), so a swapped pair would still
      // compile.
      return new BasketBinding((LinearLayoutCompat) rootView, applyPromoButton, applyPromoIconView,
          basketList, cancelPromoIcon, checkoutButton, discountLayout, discountPromoLayout,
          discountPromoText, discountText, productsQtyText, promoCodeAcceptedText, promoCodeInput,
          subtotalLayout, subtotalText, totalText);
    }
    // findViewById searches the root and all its descendants, so a view nested at any depth counts
    // as found. Only a truly absent id reaches this point, where getResourceName turns the numeric
    // id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
