/*
 * Maps layout resource ids and root-view tags to the data-binding classes for 45 layouts, and maps
 * binding variable ids to their names. A caller passes a layout resource id and an inflated root
 * view to getDataBinder. The id becomes a local index from 1 to 45 through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the switch picks the matching binding class. The binding is built
 * only if the view's tag equals that layout's "layout/<name>_0" string. getLayoutId goes the other
 * way, from tag to layout id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. Static initialisers fill every table once; collectDependencies supplies two
 * further mappers.
 */
package com.cyvenor.newbee;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.databinding.NewbeeActivityActorDetailsBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeActivityBrandDetailsBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeActivityFeedV2BindingImpl;
import com.cyvenor.newbee.databinding.NewbeeActivityFilmFormBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeActivityPieceDetailBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeActivityVaultContainerBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeEmptyViewBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentRecommendBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentRecommendTabBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchEntranceBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchEntranceHeadBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchResultBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchSuggestBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentSwipeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentVaultCollectBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeFragmentVaultRecordBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemActorBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemBrandBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemEpisodesBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemFeedPlayerBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemFeedPlayerLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemSearchResultBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemTeleplayVerticalBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeItemVaultBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeMeCollectItemBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeRecomendNewItemBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeRecomendShortHotItemBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeSwipeItemLayoutBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewChooseEpisodesBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewMeBannerBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewMeCollectBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewMeRecordBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerBrandBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerBrandLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlBarBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlBarLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlPanelBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlPanelLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerLayerControlBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerLayerControlLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerOperationBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerOperationLandscapeBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewRecommendNewBindingImpl;
import com.cyvenor.newbee.databinding.NewbeeViewRecommendShortHotBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a key in InnerLayoutIdLookup. If
 * a layout is added or renamed in only some of them, getDataBinder can return null or throw for
 * it, or getLayoutId can return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "layout not handled here". The values run from 1 to 45 with no gaps
   * or repeats. A repeated value would be rejected as a duplicate case label, and a value of 0
   * would make its layout look unknown.
   */
  private static final int LAYOUT_NEWBEEACTIVITYACTORDETAILS = 1;

  private static final int LAYOUT_NEWBEEACTIVITYBRANDDETAILS = 2;

  private static final int LAYOUT_NEWBEEACTIVITYFEEDV2 = 3;

  private static final int LAYOUT_NEWBEEACTIVITYFILMFORM = 4;

  private static final int LAYOUT_NEWBEEACTIVITYPIECEDETAIL = 5;

  private static final int LAYOUT_NEWBEEACTIVITYVAULTCONTAINER = 6;

  /**
   * The indices follow the layout names in alphabetical order: activity layouts take 1 to 6, this
   * empty-view layout takes 7, and fragment layouts take 8 to 17. The values are used only as map
   * values and switch labels. The order carries no meaning beyond keeping each value unique and
   * above 0.
   */
  private static final int LAYOUT_NEWBEEEMPTYVIEW = 7;

  private static final int LAYOUT_NEWBEEFRAGMENTRECOMMEND = 8;

  private static final int LAYOUT_NEWBEEFRAGMENTRECOMMENDTAB = 9;

  private static final int LAYOUT_NEWBEEFRAGMENTSEARCH = 10;

  private static final int LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCE = 11;

  private static final int LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCEHEAD = 12;

  private static final int LAYOUT_NEWBEEFRAGMENTSEARCHRESULT = 13;

  private static final int LAYOUT_NEWBEEFRAGMENTSEARCHSUGGEST = 14;

  private static final int LAYOUT_NEWBEEFRAGMENTSWIPE = 15;

  private static final int LAYOUT_NEWBEEFRAGMENTVAULTCOLLECT = 16;

  private static final int LAYOUT_NEWBEEFRAGMENTVAULTRECORD = 17;

  /**
   * Indices 18 to 25 cover the item layouts. They are compared only in the switch, so renumbering
   * changes no behaviour as long as every value stays unique, above 0, and the same in the lookup
   * put and the case label.
   */
  private static final int LAYOUT_NEWBEEITEMACTOR = 18;

  private static final int LAYOUT_NEWBEEITEMBRAND = 19;

  private static final int LAYOUT_NEWBEEITEMEPISODES = 20;

  private static final int LAYOUT_NEWBEEITEMFEEDPLAYER = 21;

  private static final int LAYOUT_NEWBEEITEMFEEDPLAYERLANDSCAPE = 22;

  private static final int LAYOUT_NEWBEEITEMSEARCHRESULT = 23;

  private static final int LAYOUT_NEWBEEITEMTELEPLAYVERTICAL = 24;

  private static final int LAYOUT_NEWBEEITEMVAULT = 25;

  private static final int LAYOUT_NEWBEEMECOLLECTITEM = 26;

  private static final int LAYOUT_NEWBEERECOMENDNEWITEM = 27;

  private static final int LAYOUT_NEWBEERECOMENDSHORTHOTITEM = 28;

  private static final int LAYOUT_NEWBEESWIPEITEMLAYOUT = 29;

  /**
   * Indices 30 to 45 cover the view layouts, including the player pieces that come in portrait and
   * landscape pairs.
   */
  private static final int LAYOUT_NEWBEEVIEWCHOOSEEPISODES = 30;

  private static final int LAYOUT_NEWBEEVIEWMEBANNER = 31;

  private static final int LAYOUT_NEWBEEVIEWMECOLLECT = 32;

  private static final int LAYOUT_NEWBEEVIEWMERECORD = 33;

  /**
   * Each landscape layout takes the index right after its portrait partner, here 34 and 35. Each
   * is a separate layout resource with its own tag string and its own binding class, so the two
   * never share a case.
   */
  private static final int LAYOUT_NEWBEEVIEWPLAYERBRAND = 34;

  private static final int LAYOUT_NEWBEEVIEWPLAYERBRANDLANDSCAPE = 35;

  private static final int LAYOUT_NEWBEEVIEWPLAYERCONTROLBAR = 36;

  private static final int LAYOUT_NEWBEEVIEWPLAYERCONTROLBARLANDSCAPE = 37;

  private static final int LAYOUT_NEWBEEVIEWPLAYERCONTROLPANEL = 38;

  private static final int LAYOUT_NEWBEEVIEWPLAYERCONTROLPANELLANDSCAPE = 39;

  private static final int LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROL = 40;

  private static final int LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROLLANDSCAPE = 41;

  private static final int LAYOUT_NEWBEEVIEWPLAYEROPERATION = 42;

  private static final int LAYOUT_NEWBEEVIEWPLAYEROPERATIONLANDSCAPE = 43;

  private static final int LAYOUT_NEWBEEVIEWRECOMMENDNEW = 44;

  /**
   * 45 is the highest index and also the entry count, so it matches the initial capacity given to
   * both lookup tables.
   */
  private static final int LAYOUT_NEWBEEVIEWRECOMMENDSHORTHOT = 45;

  /**
   * Keys are R.layout resource ids; values are the local indices above. getDataBinder reads this
   * array on every call to decide whether this mapper handles a layout. The initial capacity of 45
   * equals the number of puts below, so the array is not resized while it is filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // This block runs once, when the class is initialised, before any method can read the array.
    // Example: the resource id of newbee_activity_actor_details maps to 1, which sends that layout
    // to the first switch case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_actor_details, LAYOUT_NEWBEEACTIVITYACTORDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_brand_details, LAYOUT_NEWBEEACTIVITYBRANDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_feed_v2, LAYOUT_NEWBEEACTIVITYFEEDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_film_form, LAYOUT_NEWBEEACTIVITYFILMFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_piece_detail, LAYOUT_NEWBEEACTIVITYPIECEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_activity_vault_container, LAYOUT_NEWBEEACTIVITYVAULTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_empty_view, LAYOUT_NEWBEEEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_recommend, LAYOUT_NEWBEEFRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_recommend_tab, LAYOUT_NEWBEEFRAGMENTRECOMMENDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_search, LAYOUT_NEWBEEFRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_search_entrance, LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_search_entrance_head, LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_search_result, LAYOUT_NEWBEEFRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_search_suggest, LAYOUT_NEWBEEFRAGMENTSEARCHSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_swipe, LAYOUT_NEWBEEFRAGMENTSWIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_vault_collect, LAYOUT_NEWBEEFRAGMENTVAULTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_fragment_vault_record, LAYOUT_NEWBEEFRAGMENTVAULTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_actor, LAYOUT_NEWBEEITEMACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_brand, LAYOUT_NEWBEEITEMBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_episodes, LAYOUT_NEWBEEITEMEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_feed_player, LAYOUT_NEWBEEITEMFEEDPLAYER);
    // Portrait and landscape variants have distinct resource ids, so each needs its own entry.
    // Without the landscape entry, getDataBinder would return null for the landscape variant only,
    // while the portrait one would still bind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_feed_player_landscape, LAYOUT_NEWBEEITEMFEEDPLAYERLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_search_result, LAYOUT_NEWBEEITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_teleplay_vertical, LAYOUT_NEWBEEITEMTELEPLAYVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_item_vault, LAYOUT_NEWBEEITEMVAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_me_collect_item, LAYOUT_NEWBEEMECOLLECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_recomend_new_item, LAYOUT_NEWBEERECOMENDNEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_recomend_short_hot_item, LAYOUT_NEWBEERECOMENDSHORTHOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_swipe_item_layout, LAYOUT_NEWBEESWIPEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_choose_episodes, LAYOUT_NEWBEEVIEWCHOOSEEPISODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_me_banner, LAYOUT_NEWBEEVIEWMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_me_collect, LAYOUT_NEWBEEVIEWMECOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_me_record, LAYOUT_NEWBEEVIEWMERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_brand, LAYOUT_NEWBEEVIEWPLAYERBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_brand_landscape, LAYOUT_NEWBEEVIEWPLAYERBRANDLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_control_bar, LAYOUT_NEWBEEVIEWPLAYERCONTROLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_control_bar_landscape, LAYOUT_NEWBEEVIEWPLAYERCONTROLBARLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_control_panel, LAYOUT_NEWBEEVIEWPLAYERCONTROLPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_control_panel_landscape, LAYOUT_NEWBEEVIEWPLAYERCONTROLPANELLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_layer_control, LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_layer_control_landscape, LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROLLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_operation, LAYOUT_NEWBEEVIEWPLAYEROPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_player_operation_landscape, LAYOUT_NEWBEEVIEWPLAYEROPERATIONLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_recommend_new, LAYOUT_NEWBEEVIEWRECOMMENDNEW);
    // Last of the 45 puts. A layout left out of this block gets 0 from the lookup, so
    // getDataBinder returns null for it, even though getLayoutId could still resolve its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbee_view_recommend_short_hot, LAYOUT_NEWBEEVIEWRECOMMENDSHORTHOT);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: layoutId =
   * R.layout.newbee_item_brand gives index 19, the switch enters the LAYOUT_NEWBEEITEMBRAND case,
   * and a tag of "layout/newbee_item_brand_0" returns a new NewbeeItemBrandBindingImpl(component,
   * view). A layoutId missing from the lookup gives index 0, and the method returns null without
   * reading the view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent, and 0 is never a valid local index.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts this mapper knows reach the tag check. Any other id skips straight to return
    // null, so an untagged view from an unlisted layout is not an error here.
    if(localizedLayoutId > 0) {
      // The tag is read once, as an Object, and reused both for the string comparison and for the
      // error message.
      final Object tag = view.getTag();
      // A null tag on a known layout fails before any layout-specific check. It raises a plain
      // RuntimeException, not the IllegalArgumentException used for a tag that is present but
      // wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each index from 1 to 45 has exactly one case, and each case either returns a binding or
      // throws, so no case falls through to the next. There is no default branch: an index added
      // to the lookup without a case here would reach return null.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag: "layout/", then the layout name, then "_0". The same
        // string must appear as a key in InnerLayoutIdLookup, which getLayoutId uses for the
        // reverse direction.
        case  LAYOUT_NEWBEEACTIVITYACTORDETAILS: {
          // The string literal is the receiver of equals, so a tag of any type is compared without
          // a cast. A non-String tag, or a tag naming a different layout, never matches and leads
          // to the throw below.
          if ("layout/newbee_activity_actor_details_0".equals(tag)) {
            // The component argument is passed to the binding constructor unchanged; this method
            // never inspects it.
            return new NewbeeActivityActorDetailsBindingImpl(component, view);
          }
          // Example: a view tagged "layout/newbee_item_actor_0", passed with the actor-details
          // layout id, lands here. The message appends the received tag through string
          // concatenation, which calls its toString.
          throw new IllegalArgumentException("The tag for newbee_activity_actor_details is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEACTIVITYBRANDDETAILS: {
          if ("layout/newbee_activity_brand_details_0".equals(tag)) {
            return new NewbeeActivityBrandDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_activity_brand_details is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEACTIVITYFEEDV2: {
          if ("layout/newbee_activity_feed_v2_0".equals(tag)) {
            return new NewbeeActivityFeedV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_activity_feed_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEACTIVITYFILMFORM: {
          if ("layout/newbee_activity_film_form_0".equals(tag)) {
            return new NewbeeActivityFilmFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_activity_film_form is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEACTIVITYPIECEDETAIL: {
          if ("layout/newbee_activity_piece_detail_0".equals(tag)) {
            return new NewbeeActivityPieceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_activity_piece_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEACTIVITYVAULTCONTAINER: {
          if ("layout/newbee_activity_vault_container_0".equals(tag)) {
            return new NewbeeActivityVaultContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_activity_vault_container is invalid. Received: " + tag);
        }
        // The empty-view layout goes through the same tag check as every other layout. Nothing in
        // this mapper gives it special handling.
        case  LAYOUT_NEWBEEEMPTYVIEW: {
          if ("layout/newbee_empty_view_0".equals(tag)) {
            return new NewbeeEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTRECOMMEND: {
          if ("layout/newbee_fragment_recommend_0".equals(tag)) {
            return new NewbeeFragmentRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTRECOMMENDTAB: {
          if ("layout/newbee_fragment_recommend_tab_0".equals(tag)) {
            return new NewbeeFragmentRecommendTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_recommend_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSEARCH: {
          if ("layout/newbee_fragment_search_0".equals(tag)) {
            return new NewbeeFragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCE: {
          if ("layout/newbee_fragment_search_entrance_0".equals(tag)) {
            return new NewbeeFragmentSearchEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_search_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSEARCHENTRANCEHEAD: {
          if ("layout/newbee_fragment_search_entrance_head_0".equals(tag)) {
            return new NewbeeFragmentSearchEntranceHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_search_entrance_head is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSEARCHRESULT: {
          if ("layout/newbee_fragment_search_result_0".equals(tag)) {
            return new NewbeeFragmentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSEARCHSUGGEST: {
          if ("layout/newbee_fragment_search_suggest_0".equals(tag)) {
            return new NewbeeFragmentSearchSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_search_suggest is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTSWIPE: {
          if ("layout/newbee_fragment_swipe_0".equals(tag)) {
            return new NewbeeFragmentSwipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_swipe is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTVAULTCOLLECT: {
          if ("layout/newbee_fragment_vault_collect_0".equals(tag)) {
            return new NewbeeFragmentVaultCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_vault_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEFRAGMENTVAULTRECORD: {
          if ("layout/newbee_fragment_vault_record_0".equals(tag)) {
            return new NewbeeFragmentVaultRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_fragment_vault_record is invalid. Received: " + tag);
        }
        // Every call constructs a new binding object. Nothing is cached in this mapper, so binding
        // the same view twice yields two separate binding instances.
        case  LAYOUT_NEWBEEITEMACTOR: {
          if ("layout/newbee_item_actor_0".equals(tag)) {
            return new NewbeeItemActorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMBRAND: {
          if ("layout/newbee_item_brand_0".equals(tag)) {
            return new NewbeeItemBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMEPISODES: {
          if ("layout/newbee_item_episodes_0".equals(tag)) {
            return new NewbeeItemEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMFEEDPLAYER: {
          if ("layout/newbee_item_feed_player_0".equals(tag)) {
            return new NewbeeItemFeedPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_feed_player is invalid. Received: " + tag);
        }
        // The landscape feed-player case checks only its own tag. A view inflated from the
        // portrait layout but passed with the landscape id throws here, instead of being bound
        // with the wrong class.
        case  LAYOUT_NEWBEEITEMFEEDPLAYERLANDSCAPE: {
          if ("layout/newbee_item_feed_player_landscape_0".equals(tag)) {
            return new NewbeeItemFeedPlayerLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_feed_player_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMSEARCHRESULT: {
          if ("layout/newbee_item_search_result_0".equals(tag)) {
            return new NewbeeItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMTELEPLAYVERTICAL: {
          if ("layout/newbee_item_teleplay_vertical_0".equals(tag)) {
            return new NewbeeItemTeleplayVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_teleplay_vertical is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEITEMVAULT: {
          if ("layout/newbee_item_vault_0".equals(tag)) {
            return new NewbeeItemVaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_item_vault is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEMECOLLECTITEM: {
          if ("layout/newbee_me_collect_item_0".equals(tag)) {
            return new NewbeeMeCollectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_me_collect_item is invalid. Received: " + tag);
        }
        // This tag must match the layout name exactly, letter for letter. The same string is a key
        // in InnerLayoutIdLookup, so changing it in only one place breaks the round trip between
        // getLayoutId and getDataBinder.
        case  LAYOUT_NEWBEERECOMENDNEWITEM: {
          if ("layout/newbee_recomend_new_item_0".equals(tag)) {
            return new NewbeeRecomendNewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_recomend_new_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEERECOMENDSHORTHOTITEM: {
          if ("layout/newbee_recomend_short_hot_item_0".equals(tag)) {
            return new NewbeeRecomendShortHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_recomend_short_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEESWIPEITEMLAYOUT: {
          if ("layout/newbee_swipe_item_layout_0".equals(tag)) {
            return new NewbeeSwipeItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_swipe_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWCHOOSEEPISODES: {
          if ("layout/newbee_view_choose_episodes_0".equals(tag)) {
            return new NewbeeViewChooseEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_choose_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWMEBANNER: {
          if ("layout/newbee_view_me_banner_0".equals(tag)) {
            return new NewbeeViewMeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_me_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWMECOLLECT: {
          if ("layout/newbee_view_me_collect_0".equals(tag)) {
            return new NewbeeViewMeCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_me_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWMERECORD: {
          if ("layout/newbee_view_me_record_0".equals(tag)) {
            return new NewbeeViewMeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_me_record is invalid. Received: " + tag);
        }
        // The player views follow in portrait and landscape pairs. Each pair has two cases, two
        // tags and two binding classes, and the index passed in decides which tag the view must
        // carry.
        case  LAYOUT_NEWBEEVIEWPLAYERBRAND: {
          if ("layout/newbee_view_player_brand_0".equals(tag)) {
            return new NewbeeViewPlayerBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERBRANDLANDSCAPE: {
          if ("layout/newbee_view_player_brand_landscape_0".equals(tag)) {
            return new NewbeeViewPlayerBrandLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_brand_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERCONTROLBAR: {
          if ("layout/newbee_view_player_control_bar_0".equals(tag)) {
            return new NewbeeViewPlayerControlBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_control_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERCONTROLBARLANDSCAPE: {
          if ("layout/newbee_view_player_control_bar_landscape_0".equals(tag)) {
            return new NewbeeViewPlayerControlBarLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_control_bar_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERCONTROLPANEL: {
          if ("layout/newbee_view_player_control_panel_0".equals(tag)) {
            return new NewbeeViewPlayerControlPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_control_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERCONTROLPANELLANDSCAPE: {
          if ("layout/newbee_view_player_control_panel_landscape_0".equals(tag)) {
            return new NewbeeViewPlayerControlPanelLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_control_panel_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROL: {
          if ("layout/newbee_view_player_layer_control_0".equals(tag)) {
            return new NewbeeViewPlayerLayerControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_layer_control is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYERLAYERCONTROLLANDSCAPE: {
          if ("layout/newbee_view_player_layer_control_landscape_0".equals(tag)) {
            return new NewbeeViewPlayerLayerControlLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_layer_control_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYEROPERATION: {
          if ("layout/newbee_view_player_operation_0".equals(tag)) {
            return new NewbeeViewPlayerOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWPLAYEROPERATIONLANDSCAPE: {
          if ("layout/newbee_view_player_operation_landscape_0".equals(tag)) {
            return new NewbeeViewPlayerOperationLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_player_operation_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBEEVIEWRECOMMENDNEW: {
          if ("layout/newbee_view_recommend_new_0".equals(tag)) {
            return new NewbeeViewRecommendNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_recommend_new is invalid. Received: " + tag);
        }
        // Last case. After the switch, control reaches return null only when the lookup gave 0,
        // because every other index returns or throws inside a case.
        case  LAYOUT_NEWBEEVIEWRECOMMENDSHORTHOT: {
          if ("layout/newbee_view_recommend_short_hot_0".equals(tag)) {
            return new NewbeeViewRecommendShortHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbee_view_recommend_short_hot is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle layoutId. It is the result for every layout id
    // missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array, and for every other input as well. For a known layout it checks only that the first
   * view has a tag, throwing RuntimeException if not, and then still returns null, because no case
   * here builds a binding from more than one root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The null and length checks guard views[0] below. Without them, an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the layout is not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for known and unknown layouts alike once the tag check passes, so callers always get
    // null from this overload.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout resource id. Example:
   * "layout/newbee_empty_view_0" gives R.layout.newbee_empty_view, while
   * "layout/newbee_empty_view_1" or any other unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 straight away, so it never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, and a missing key yields null rather than a number.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing null would throw
    // NullPointerException. 0 is the "not found" value, the same meaning 0 has in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name, for example 5 into "entity" and 0 into "_all". Any
   * id outside 0 to 9 gives null, because SparseArray.get returns null for a missing key, so
   * callers must handle a null result.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the two other mappers this one depends on, so layouts and ids it does not list can be
   * resolved by them. Each call creates a fresh list and fresh mapper instances. The initial
   * capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx.databinding.library.baseAdapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the com.chad.library package.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable ids to their names, read only by convertBrIdToString. The ids run
   * from 0 to 9 without gaps, and the initial capacity of 10 matches the entry count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // After id 0, the names are in ASCII order, which is why the capitalised "AnthologyInfo"
      // comes before "actor". Only the id-to-name pairing matters to convertBrIdToString, so the
      // ids must stay consistent with whatever numbers callers pass in.
      sKeys.put(0, "_all");
      sKeys.put(1, "AnthologyInfo");
      sKeys.put(2, "actor");
      sKeys.put(3, "callback");
      sKeys.put(4, "currentVideoId");
      sKeys.put(5, "entity");
      sKeys.put(6, "feedItem");
      sKeys.put(7, "info");
      sKeys.put(8, "tagString");
      sKeys.put(9, "vaultEntity");
    }
  }

  /**
   * Table from tag string to layout resource id, the reverse of the tags tested in getDataBinder,
   * and read only by getLayoutId. Each key must equal, character for character, the literal
   * compared in the matching switch case. Otherwise a tag accepted by one method would be unknown
   * to the other.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 45 matches the 45 entries put below. The map is filled once in the
     * static block and only read afterwards.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Every key ends in "_0", the same suffix getDataBinder requires. Example: this key resolves
      // to the same resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to index 1.
      sKeys.put("layout/newbee_activity_actor_details_0", com.cyvenor.newbee.R.layout.newbee_activity_actor_details);
      sKeys.put("layout/newbee_activity_brand_details_0", com.cyvenor.newbee.R.layout.newbee_activity_brand_details);
      sKeys.put("layout/newbee_activity_feed_v2_0", com.cyvenor.newbee.R.layout.newbee_activity_feed_v2);
      sKeys.put("layout/newbee_activity_film_form_0", com.cyvenor.newbee.R.layout.newbee_activity_film_form);
      sKeys.put("layout/newbee_activity_piece_detail_0", com.cyvenor.newbee.R.layout.newbee_activity_piece_detail);
      sKeys.put("layout/newbee_activity_vault_container_0", com.cyvenor.newbee.R.layout.newbee_activity_vault_container);
      sKeys.put("layout/newbee_empty_view_0", com.cyvenor.newbee.R.layout.newbee_empty_view);
      sKeys.put("layout/newbee_fragment_recommend_0", com.cyvenor.newbee.R.layout.newbee_fragment_recommend);
      sKeys.put("layout/newbee_fragment_recommend_tab_0", com.cyvenor.newbee.R.layout.newbee_fragment_recommend_tab);
      sKeys.put("layout/newbee_fragment_search_0", com.cyvenor.newbee.R.layout.newbee_fragment_search);
      sKeys.put("layout/newbee_fragment_search_entrance_0", com.cyvenor.newbee.R.layout.newbee_fragment_search_entrance);
      sKeys.put("layout/newbee_fragment_search_entrance_head_0", com.cyvenor.newbee.R.layout.newbee_fragment_search_entrance_head);
      sKeys.put("layout/newbee_fragment_search_result_0", com.cyvenor.newbee.R.layout.newbee_fragment_search_result);
      sKeys.put("layout/newbee_fragment_search_suggest_0", com.cyvenor.newbee.R.layout.newbee_fragment_search_suggest);
      sKeys.put("layout/newbee_fragment_swipe_0", com.cyvenor.newbee.R.layout.newbee_fragment_swipe);
      sKeys.put("layout/newbee_fragment_vault_collect_0", com.cyvenor.newbee.R.layout.newbee_fragment_vault_collect);
      sKeys.put("layout/newbee_fragment_vault_record_0", com.cyvenor.newbee.R.layout.newbee_fragment_vault_record);
      sKeys.put("layout/newbee_item_actor_0", com.cyvenor.newbee.R.layout.newbee_item_actor);
      sKeys.put("layout/newbee_item_brand_0", com.cyvenor.newbee.R.layout.newbee_item_brand);
      sKeys.put("layout/newbee_item_episodes_0", com.cyvenor.newbee.R.layout.newbee_item_episodes);
      sKeys.put("layout/newbee_item_feed_player_0", com.cyvenor.newbee.R.layout.newbee_item_feed_player);
      // Landscape tags are separate keys with their own resource ids, so the lookup tells apart
      // views inflated from portrait and landscape layouts.
      sKeys.put("layout/newbee_item_feed_player_landscape_0", com.cyvenor.newbee.R.layout.newbee_item_feed_player_landscape);
      sKeys.put("layout/newbee_item_search_result_0", com.cyvenor.newbee.R.layout.newbee_item_search_result);
      sKeys.put("layout/newbee_item_teleplay_vertical_0", com.cyvenor.newbee.R.layout.newbee_item_teleplay_vertical);
      sKeys.put("layout/newbee_item_vault_0", com.cyvenor.newbee.R.layout.newbee_item_vault);
      sKeys.put("layout/newbee_me_collect_item_0", com.cyvenor.newbee.R.layout.newbee_me_collect_item);
      sKeys.put("layout/newbee_recomend_new_item_0", com.cyvenor.newbee.R.layout.newbee_recomend_new_item);
      sKeys.put("layout/newbee_recomend_short_hot_item_0", com.cyvenor.newbee.R.layout.newbee_recomend_short_hot_item);
      sKeys.put("layout/newbee_swipe_item_layout_0", com.cyvenor.newbee.R.layout.newbee_swipe_item_layout);
      sKeys.put("layout/newbee_view_choose_episodes_0", com.cyvenor.newbee.R.layout.newbee_view_choose_episodes);
      sKeys.put("layout/newbee_view_me_banner_0", com.cyvenor.newbee.R.layout.newbee_view_me_banner);
      sKeys.put("layout/newbee_view_me_collect_0", com.cyvenor.newbee.R.layout.newbee_view_me_collect);
      sKeys.put("layout/newbee_view_me_record_0", com.cyvenor.newbee.R.layout.newbee_view_me_record);
      sKeys.put("layout/newbee_view_player_brand_0", com.cyvenor.newbee.R.layout.newbee_view_player_brand);
      sKeys.put("layout/newbee_view_player_brand_landscape_0", com.cyvenor.newbee.R.layout.newbee_view_player_brand_landscape);
      sKeys.put("layout/newbee_view_player_control_bar_0", com.cyvenor.newbee.R.layout.newbee_view_player_control_bar);
      sKeys.put("layout/newbee_view_player_control_bar_landscape_0", com.cyvenor.newbee.R.layout.newbee_view_player_control_bar_landscape);
      sKeys.put("layout/newbee_view_player_control_panel_0", com.cyvenor.newbee.R.layout.newbee_view_player_control_panel);
      sKeys.put("layout/newbee_view_player_control_panel_landscape_0", com.cyvenor.newbee.R.layout.newbee_view_player_control_panel_landscape);
      sKeys.put("layout/newbee_view_player_layer_control_0", com.cyvenor.newbee.R.layout.newbee_view_player_layer_control);
      sKeys.put("layout/newbee_view_player_layer_control_landscape_0", com.cyvenor.newbee.R.layout.newbee_view_player_layer_control_landscape);
      sKeys.put("layout/newbee_view_player_operation_0", com.cyvenor.newbee.R.layout.newbee_view_player_operation);
      sKeys.put("layout/newbee_view_player_operation_landscape_0", com.cyvenor.newbee.R.layout.newbee_view_player_operation_landscape);
      sKeys.put("layout/newbee_view_recommend_new_0", com.cyvenor.newbee.R.layout.newbee_view_recommend_new);
      // Last of the 45 keys. The count matches INTERNAL_LAYOUT_ID_LOOKUP, so every layout
      // getDataBinder can bind can also be found by its tag through getLayoutId.
      sKeys.put("layout/newbee_view_recommend_short_hot_0", com.cyvenor.newbee.R.layout.newbee_view_recommend_short_hot);
    }
  }
}
