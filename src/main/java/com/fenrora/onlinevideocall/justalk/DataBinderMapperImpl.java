/*
 * Maps Android layout resource ids and view tag strings to the binding classes for 59 layouts, so
 * the data binding library can build the right binding object for an inflated view. A layout id
 * first goes through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 59. getDataBinder
 * switches on that code, checks the root view's tag against the one expected string for that
 * layout, and constructs the matching binding. getLayoutId runs the other way, from a tag string
 * back to the resource id, through the InnerLayoutIdLookup table. The two tables and the switch
 * must list the same layouts with the same tag strings, and a layout absent from them makes both
 * lookups report "not handled" rather than fail.
 */
package com.fenrora.onlinevideocall.justalk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityImageViewBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityVideocallBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDialogReportBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatHistoryPhotoAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.IncomingCallBindingImpl;
import com.fenrora.onlinevideocall.justalk.databinding.GiftItemBindingImpl;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentBlockBinding;
import com.fenrora.onlinevideocall.justalk.databinding.HostStatsBindingImpl;
import com.fenrora.onlinevideocall.justalk.databinding.LayoutTsnackbarBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityLoginBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomBlockBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentCallBottomBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatImageAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.MessageAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityMyprofileBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomChatGiftBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentCallingBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatImagepagerAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.NewHeaderBindingImpl;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityPhotoViewBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomChatImageBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentChatBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatLiveUserDetailAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityCallBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityPremiumBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomChatTxtBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentFriendBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatTopRankingAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityCallingBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityProfileBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomFriendBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentGoddessBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatVideoAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityDetailBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityPurchaseBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatCustomFriendRequestBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentGoddessGlobelBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityEditProfileBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivitySettingBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDetailAdapterBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentHomeBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityExitBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivitySplashBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDialogDeleteBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentMessageBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityGenderBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityStartBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDialogExitBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentRequestBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityHistoryBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityUnlockVideoViewBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDialogGenderSelectBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentTopRankingBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityHomeBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatActivityVideoViewBinding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatDialogPolicy2Binding;
import com.fenrora.onlinevideocall.justalk.databinding.OnlinechatFragmentTopRankingGlobelBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup goes through static tables that are filled once, so an instance holds no state of
 * its own and any number of instances give the same answers to the DataBinderMapper methods it
 * overrides.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as "layout not handled here". No constant may ever be 0. A
   * new layout needs a fresh unused code, a put in the static block below, a switch case and a tag
   * entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ABOUTMETAGITEM = 1;

  /**
   * Each constant is used only as a switch label and a table value, so its number matters only in
   * being unique and above zero; for example dialog_recharge is stored as 2 and reaches case
   * LAYOUT_DIALOGRECHARGE.
   */
  private static final int LAYOUT_DIALOGRECHARGE = 2;

  private static final int LAYOUT_LAYOUTTSNACKBAR = 3;

  private static final int LAYOUT_MESSAGEADAPTER = 4;

  private static final int LAYOUT_NEWHEADER = 5;

  private static final int LAYOUT_ONLINECHATACTIVITYCALL = 6;

  private static final int LAYOUT_ONLINECHATACTIVITYCALLING = 7;

  private static final int LAYOUT_ONLINECHATACTIVITYDETAIL = 8;

  private static final int LAYOUT_ONLINECHATACTIVITYEDITPROFILE = 9;

  private static final int LAYOUT_ONLINECHATACTIVITYEXIT = 10;

  private static final int LAYOUT_ONLINECHATACTIVITYGENDER = 11;

  private static final int LAYOUT_ONLINECHATACTIVITYHISTORY = 12;

  private static final int LAYOUT_ONLINECHATACTIVITYHOME = 13;

  private static final int LAYOUT_ONLINECHATACTIVITYIMAGEVIEW = 14;

  private static final int LAYOUT_ONLINECHATACTIVITYINCOMING = 15;

  private static final int LAYOUT_ONLINECHATACTIVITYLOGIN = 16;

  private static final int LAYOUT_ONLINECHATACTIVITYMYPROFILE = 17;

  private static final int LAYOUT_ONLINECHATACTIVITYPHOTOVIEW = 18;

  private static final int LAYOUT_ONLINECHATACTIVITYPREMIUM = 19;

  private static final int LAYOUT_ONLINECHATACTIVITYPROFILE = 20;

  private static final int LAYOUT_ONLINECHATACTIVITYPURCHASE = 21;

  private static final int LAYOUT_ONLINECHATACTIVITYSETTING = 22;

  private static final int LAYOUT_ONLINECHATACTIVITYSPLASH = 23;

  private static final int LAYOUT_ONLINECHATACTIVITYSTART = 24;

  private static final int LAYOUT_ONLINECHATACTIVITYUNLOCKVIDEOVIEW = 25;

  private static final int LAYOUT_ONLINECHATACTIVITYVIDEOVIEW = 26;

  private static final int LAYOUT_ONLINECHATACTIVITYVIDEOCALL = 27;

  private static final int LAYOUT_ONLINECHATCHATGIFTADAPTER = 28;

  private static final int LAYOUT_ONLINECHATCUSTOMBLOCK = 29;

  private static final int LAYOUT_ONLINECHATCUSTOMCHATGIFT = 30;

  private static final int LAYOUT_ONLINECHATCUSTOMCHATIMAGE = 31;

  private static final int LAYOUT_ONLINECHATCUSTOMCHATTXT = 32;

  private static final int LAYOUT_ONLINECHATCUSTOMFRIEND = 33;

  private static final int LAYOUT_ONLINECHATCUSTOMFRIENDREQUEST = 34;

  private static final int LAYOUT_ONLINECHATDETAILADAPTER = 35;

  private static final int LAYOUT_ONLINECHATDIALOGDELETE = 36;

  private static final int LAYOUT_ONLINECHATDIALOGEXIT = 37;

  private static final int LAYOUT_ONLINECHATDIALOGGENDERSELECT = 38;

  private static final int LAYOUT_ONLINECHATDIALOGPOLICY2 = 39;

  private static final int LAYOUT_ONLINECHATDIALOGREPORT = 40;

  private static final int LAYOUT_ONLINECHATFRAGMENTBLOCK = 41;

  private static final int LAYOUT_ONLINECHATFRAGMENTCALLBOTTOM = 42;

  private static final int LAYOUT_ONLINECHATFRAGMENTCALLING = 43;

  private static final int LAYOUT_ONLINECHATFRAGMENTCHAT = 44;

  private static final int LAYOUT_ONLINECHATFRAGMENTFRIEND = 45;

  private static final int LAYOUT_ONLINECHATFRAGMENTGODDESS = 46;

  private static final int LAYOUT_ONLINECHATFRAGMENTGODDESSGLOBEL = 47;

  private static final int LAYOUT_ONLINECHATFRAGMENTHOME = 48;

  private static final int LAYOUT_ONLINECHATFRAGMENTMESSAGE = 49;

  private static final int LAYOUT_ONLINECHATFRAGMENTREQUEST = 50;

  private static final int LAYOUT_ONLINECHATFRAGMENTTOPRANKING = 51;

  private static final int LAYOUT_ONLINECHATFRAGMENTTOPRANKINGGLOBEL = 52;

  private static final int LAYOUT_ONLINECHATHISTORYPHOTOADAPTER = 53;

  private static final int LAYOUT_ONLINECHATHOSTBALANCEMAIN = 54;

  private static final int LAYOUT_ONLINECHATIMAGEADAPTER = 55;

  private static final int LAYOUT_ONLINECHATIMAGEPAGERADAPTER = 56;

  private static final int LAYOUT_ONLINECHATLIVEUSERDETAILADAPTER = 57;

  private static final int LAYOUT_ONLINECHATTOPRANKINGADAPTER = 58;

  /**
   * 59 is the highest code, and it matches both the number of layouts handled and the initial
   * capacity given to both lookup tables.
   */
  private static final int LAYOUT_ONLINECHATVIDEOADAPTER = 59;

  /**
   * The initial capacity of 59 matches the number of puts in the static block, so the array need
   * not grow while it fills. SparseIntArray keeps its keys sorted and finds them by binary search,
   * and a resource id it does not hold reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Keys are R.layout resource ids and values are the local codes above. Each id put here must
    // also appear in InnerLayoutIdLookup and have a case in getDataBinder. Example:
    // R.layout.new_header is stored with value 5, so getDataBinder(component, view,
    // R.layout.new_header) reaches case LAYOUT_NEWHEADER.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_me_tag_item, LAYOUT_ABOUTMETAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recharge, LAYOUT_DIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tsnackbar, LAYOUT_LAYOUTTSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_adapter, LAYOUT_MESSAGEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_header, LAYOUT_NEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_call, LAYOUT_ONLINECHATACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_calling, LAYOUT_ONLINECHATACTIVITYCALLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_detail, LAYOUT_ONLINECHATACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_edit_profile, LAYOUT_ONLINECHATACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_exit, LAYOUT_ONLINECHATACTIVITYEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_gender, LAYOUT_ONLINECHATACTIVITYGENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_history, LAYOUT_ONLINECHATACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_home, LAYOUT_ONLINECHATACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_image_view, LAYOUT_ONLINECHATACTIVITYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_incoming, LAYOUT_ONLINECHATACTIVITYINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_login, LAYOUT_ONLINECHATACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_myprofile, LAYOUT_ONLINECHATACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_photo_view, LAYOUT_ONLINECHATACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_premium, LAYOUT_ONLINECHATACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_profile, LAYOUT_ONLINECHATACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_purchase, LAYOUT_ONLINECHATACTIVITYPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_setting, LAYOUT_ONLINECHATACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_splash, LAYOUT_ONLINECHATACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_start, LAYOUT_ONLINECHATACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_unlock_video_view, LAYOUT_ONLINECHATACTIVITYUNLOCKVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_video_view, LAYOUT_ONLINECHATACTIVITYVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_activity_videocall, LAYOUT_ONLINECHATACTIVITYVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_chat_gift_adapter, LAYOUT_ONLINECHATCHATGIFTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_block, LAYOUT_ONLINECHATCUSTOMBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_chat_gift, LAYOUT_ONLINECHATCUSTOMCHATGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_chat_image, LAYOUT_ONLINECHATCUSTOMCHATIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_chat_txt, LAYOUT_ONLINECHATCUSTOMCHATTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_friend, LAYOUT_ONLINECHATCUSTOMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_custom_friend_request, LAYOUT_ONLINECHATCUSTOMFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_detail_adapter, LAYOUT_ONLINECHATDETAILADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_dialog_delete, LAYOUT_ONLINECHATDIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_dialog_exit, LAYOUT_ONLINECHATDIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_dialog_gender_select, LAYOUT_ONLINECHATDIALOGGENDERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_dialog_policy2, LAYOUT_ONLINECHATDIALOGPOLICY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_dialog_report, LAYOUT_ONLINECHATDIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_block, LAYOUT_ONLINECHATFRAGMENTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_call_bottom, LAYOUT_ONLINECHATFRAGMENTCALLBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_calling, LAYOUT_ONLINECHATFRAGMENTCALLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_chat, LAYOUT_ONLINECHATFRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_friend, LAYOUT_ONLINECHATFRAGMENTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_goddess, LAYOUT_ONLINECHATFRAGMENTGODDESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_goddess_globel, LAYOUT_ONLINECHATFRAGMENTGODDESSGLOBEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_home, LAYOUT_ONLINECHATFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_message, LAYOUT_ONLINECHATFRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_request, LAYOUT_ONLINECHATFRAGMENTREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_top_ranking, LAYOUT_ONLINECHATFRAGMENTTOPRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_fragment_top_ranking_globel, LAYOUT_ONLINECHATFRAGMENTTOPRANKINGGLOBEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_history_photo_adapter, LAYOUT_ONLINECHATHISTORYPHOTOADAPTER);
    // The host balance layout is mapped like the others, but its case builds HostStatsBindingImpl,
    // so the binding class cannot be found by searching for the layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_host_balance_main, LAYOUT_ONLINECHATHOSTBALANCEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_image_adapter, LAYOUT_ONLINECHATIMAGEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_imagepager_adapter, LAYOUT_ONLINECHATIMAGEPAGERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_live_user_detail_adapter, LAYOUT_ONLINECHATLIVEUSERDETAILADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_top_ranking_adapter, LAYOUT_ONLINECHATTOPRANKINGADAPTER);
    // After this last put the table holds 59 keys, one for each local code from 1 to 59, with no
    // code reused. If the same resource id were put twice, the later put would replace the earlier
    // one. The order of puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onlinechat_video_adapter, LAYOUT_ONLINECHATVIDEOADAPTER);
  }

  /**
   * Builds the binding for one root view. It resolves layoutId to a local code, returns null when
   * there is none so the caller sees the layout as not handled by this mapper, and otherwise
   * either returns a new binding or throws. A missing or wrong tag on a known layout is treated as
   * an error, not as "not handled".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0, which fails the > 0 test and falls through to the final
    // return null. In that case the view's tag is never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table. A null view at this point throws
      // NullPointerException from getTag.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag throws RuntimeException instead of returning
      // null. The message does not name the layout, so the caller's layoutId is the only clue to
      // which one failed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local code with one exact tag string and one binding constructor. The
      // tag must equal "layout/<layout name>_0" character for character. String.equals is used, so
      // a tag that is not a String never matches. Every branch returns or throws, so no case falls
      // through. The switch has no default, so a positive code without a case would leave the
      // switch and return null; every code put into INTERNAL_LAYOUT_ID_LOOKUP therefore needs a
      // case here.
      switch(localizedLayoutId) {
        // Example: a view from about_me_tag_item tagged "layout/about_me_tag_item_0" yields an
        // AboutMeTagItemBindingImpl. The same view tagged "layout/new_header_0" throws, because
        // the tag must name this layout and no other. This binding class is referenced by its full
        // package name rather than through an import.
        case  LAYOUT_ABOUTMETAGITEM: {
          if ("layout/about_me_tag_item_0".equals(tag)) {
            return new com.fenrora.onlinevideocall.justalk.databinding.AboutMeTagItemBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so a tag of "layout/new_header_0"
          // produces "The tag for about_me_tag_item is invalid. Received: layout/new_header_0".
          throw new IllegalArgumentException("The tag for about_me_tag_item is invalid. Received: " + tag);
        }
        // dialog_recharge is bound by RechargeDialogBinding, referenced by its full package name,
        // and that class name does not follow the layout name.
        case  LAYOUT_DIALOGRECHARGE: {
          if ("layout/dialog_recharge_0".equals(tag)) {
            return new com.fenrora.onlinevideocall.justalk.databinding.RechargeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recharge is invalid. Received: " + tag);
        }
        // This case and message_adapter below build classes named after their layouts but without
        // the onlinechat prefix used by most other cases.
        case  LAYOUT_LAYOUTTSNACKBAR: {
          if ("layout/layout_tsnackbar_0".equals(tag)) {
            return new LayoutTsnackbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tsnackbar is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEADAPTER: {
          if ("layout/message_adapter_0".equals(tag)) {
            return new MessageAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_adapter is invalid. Received: " + tag);
        }
        // new_header is bound by NewHeaderBindingImpl, the Impl form of the class name, as with a
        // few other cases in this switch.
        case  LAYOUT_NEWHEADER: {
          if ("layout/new_header_0".equals(tag)) {
            return new NewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_header is invalid. Received: " + tag);
        }
        // onlinechat_activity_call and onlinechat_activity_calling are separate layouts with
        // separate codes. Because the comparison is exact, the tag
        // "layout/onlinechat_activity_calling_0" never passes this case even though the two names
        // share a prefix.
        case  LAYOUT_ONLINECHATACTIVITYCALL: {
          if ("layout/onlinechat_activity_call_0".equals(tag)) {
            return new OnlinechatActivityCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_call is invalid. Received: " + tag);
        }
        // Each case accepts only its own tag, so a calling view that arrives with the call
        // layout's id is rejected with IllegalArgumentException.
        case  LAYOUT_ONLINECHATACTIVITYCALLING: {
          if ("layout/onlinechat_activity_calling_0".equals(tag)) {
            return new OnlinechatActivityCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_calling is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYDETAIL: {
          if ("layout/onlinechat_activity_detail_0".equals(tag)) {
            return new OnlinechatActivityDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYEDITPROFILE: {
          if ("layout/onlinechat_activity_edit_profile_0".equals(tag)) {
            return new OnlinechatActivityEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYEXIT: {
          if ("layout/onlinechat_activity_exit_0".equals(tag)) {
            return new OnlinechatActivityExitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYGENDER: {
          if ("layout/onlinechat_activity_gender_0".equals(tag)) {
            return new OnlinechatActivityGenderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_gender is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYHISTORY: {
          if ("layout/onlinechat_activity_history_0".equals(tag)) {
            return new OnlinechatActivityHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYHOME: {
          if ("layout/onlinechat_activity_home_0".equals(tag)) {
            return new OnlinechatActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYIMAGEVIEW: {
          if ("layout/onlinechat_activity_image_view_0".equals(tag)) {
            return new OnlinechatActivityImageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_image_view is invalid. Received: " + tag);
        }
        // onlinechat_activity_incoming is bound by IncomingCallBindingImpl rather than a class
        // named after the layout. The tag it checks still uses the layout name, which is also the
        // key in InnerLayoutIdLookup.
        case  LAYOUT_ONLINECHATACTIVITYINCOMING: {
          if ("layout/onlinechat_activity_incoming_0".equals(tag)) {
            return new IncomingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYLOGIN: {
          if ("layout/onlinechat_activity_login_0".equals(tag)) {
            return new OnlinechatActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYMYPROFILE: {
          if ("layout/onlinechat_activity_myprofile_0".equals(tag)) {
            return new OnlinechatActivityMyprofileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_myprofile is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYPHOTOVIEW: {
          if ("layout/onlinechat_activity_photo_view_0".equals(tag)) {
            return new OnlinechatActivityPhotoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYPREMIUM: {
          if ("layout/onlinechat_activity_premium_0".equals(tag)) {
            return new OnlinechatActivityPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYPROFILE: {
          if ("layout/onlinechat_activity_profile_0".equals(tag)) {
            return new OnlinechatActivityProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYPURCHASE: {
          if ("layout/onlinechat_activity_purchase_0".equals(tag)) {
            return new OnlinechatActivityPurchaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYSETTING: {
          if ("layout/onlinechat_activity_setting_0".equals(tag)) {
            return new OnlinechatActivitySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYSPLASH: {
          if ("layout/onlinechat_activity_splash_0".equals(tag)) {
            return new OnlinechatActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYSTART: {
          if ("layout/onlinechat_activity_start_0".equals(tag)) {
            return new OnlinechatActivityStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_start is invalid. Received: " + tag);
        }
        // unlock_video_view, video_view and videocall below are three distinct layouts whose tag
        // strings differ only in their middle part. Each must match exactly, so reusing a tag from
        // one of them in another layout's root makes inflation throw here.
        case  LAYOUT_ONLINECHATACTIVITYUNLOCKVIDEOVIEW: {
          if ("layout/onlinechat_activity_unlock_video_view_0".equals(tag)) {
            return new OnlinechatActivityUnlockVideoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_unlock_video_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATACTIVITYVIDEOVIEW: {
          if ("layout/onlinechat_activity_video_view_0".equals(tag)) {
            return new OnlinechatActivityVideoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_video_view is invalid. Received: " + tag);
        }
        // videocall has no underscore between "video" and "call" in either its tag or its resource
        // name, unlike the video_view layouts above.
        case  LAYOUT_ONLINECHATACTIVITYVIDEOCALL: {
          if ("layout/onlinechat_activity_videocall_0".equals(tag)) {
            return new OnlinechatActivityVideocallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_activity_videocall is invalid. Received: " + tag);
        }
        // onlinechat_chat_gift_adapter is bound by GiftItemBindingImpl, whose class name does not
        // follow the layout name.
        case  LAYOUT_ONLINECHATCHATGIFTADAPTER: {
          if ("layout/onlinechat_chat_gift_adapter_0".equals(tag)) {
            return new GiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_chat_gift_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATCUSTOMBLOCK: {
          if ("layout/onlinechat_custom_block_0".equals(tag)) {
            return new OnlinechatCustomBlockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATCUSTOMCHATGIFT: {
          if ("layout/onlinechat_custom_chat_gift_0".equals(tag)) {
            return new OnlinechatCustomChatGiftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_chat_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATCUSTOMCHATIMAGE: {
          if ("layout/onlinechat_custom_chat_image_0".equals(tag)) {
            return new OnlinechatCustomChatImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_chat_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATCUSTOMCHATTXT: {
          if ("layout/onlinechat_custom_chat_txt_0".equals(tag)) {
            return new OnlinechatCustomChatTxtBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_chat_txt is invalid. Received: " + tag);
        }
        // custom_friend and custom_friend_request are separate layouts. The exact match keeps a
        // friend-request view from being bound as a plain friend view, and the reverse.
        case  LAYOUT_ONLINECHATCUSTOMFRIEND: {
          if ("layout/onlinechat_custom_friend_0".equals(tag)) {
            return new OnlinechatCustomFriendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATCUSTOMFRIENDREQUEST: {
          if ("layout/onlinechat_custom_friend_request_0".equals(tag)) {
            return new OnlinechatCustomFriendRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_custom_friend_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATDETAILADAPTER: {
          if ("layout/onlinechat_detail_adapter_0".equals(tag)) {
            return new OnlinechatDetailAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_detail_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATDIALOGDELETE: {
          if ("layout/onlinechat_dialog_delete_0".equals(tag)) {
            return new OnlinechatDialogDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATDIALOGEXIT: {
          if ("layout/onlinechat_dialog_exit_0".equals(tag)) {
            return new OnlinechatDialogExitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_dialog_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATDIALOGGENDERSELECT: {
          if ("layout/onlinechat_dialog_gender_select_0".equals(tag)) {
            return new OnlinechatDialogGenderSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_dialog_gender_select is invalid. Received: " + tag);
        }
        // The digit in policy2 is part of the layout name, so the tag ends "policy2_0", with the
        // layout's own 2 before the _0 that every tag carries.
        case  LAYOUT_ONLINECHATDIALOGPOLICY2: {
          if ("layout/onlinechat_dialog_policy2_0".equals(tag)) {
            return new OnlinechatDialogPolicy2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_dialog_policy2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATDIALOGREPORT: {
          if ("layout/onlinechat_dialog_report_0".equals(tag)) {
            return new OnlinechatDialogReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTBLOCK: {
          if ("layout/onlinechat_fragment_block_0".equals(tag)) {
            return new OnlinechatFragmentBlockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTCALLBOTTOM: {
          if ("layout/onlinechat_fragment_call_bottom_0".equals(tag)) {
            return new OnlinechatFragmentCallBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_call_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTCALLING: {
          if ("layout/onlinechat_fragment_calling_0".equals(tag)) {
            return new OnlinechatFragmentCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_calling is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTCHAT: {
          if ("layout/onlinechat_fragment_chat_0".equals(tag)) {
            return new OnlinechatFragmentChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTFRIEND: {
          if ("layout/onlinechat_fragment_friend_0".equals(tag)) {
            return new OnlinechatFragmentFriendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_friend is invalid. Received: " + tag);
        }
        // goddess and goddess_globel are handled as two layouts with their own codes 46 and 47. A
        // tag for one always fails the other's check.
        case  LAYOUT_ONLINECHATFRAGMENTGODDESS: {
          if ("layout/onlinechat_fragment_goddess_0".equals(tag)) {
            return new OnlinechatFragmentGoddessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_goddess is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTGODDESSGLOBEL: {
          if ("layout/onlinechat_fragment_goddess_globel_0".equals(tag)) {
            return new OnlinechatFragmentGoddessGlobelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_goddess_globel is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTHOME: {
          if ("layout/onlinechat_fragment_home_0".equals(tag)) {
            return new OnlinechatFragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTMESSAGE: {
          if ("layout/onlinechat_fragment_message_0".equals(tag)) {
            return new OnlinechatFragmentMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTREQUEST: {
          if ("layout/onlinechat_fragment_request_0".equals(tag)) {
            return new OnlinechatFragmentRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_request is invalid. Received: " + tag);
        }
        // top_ranking and top_ranking_globel follow the same split as the goddess pair, with codes
        // 51 and 52.
        case  LAYOUT_ONLINECHATFRAGMENTTOPRANKING: {
          if ("layout/onlinechat_fragment_top_ranking_0".equals(tag)) {
            return new OnlinechatFragmentTopRankingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_top_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATFRAGMENTTOPRANKINGGLOBEL: {
          if ("layout/onlinechat_fragment_top_ranking_globel_0".equals(tag)) {
            return new OnlinechatFragmentTopRankingGlobelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_fragment_top_ranking_globel is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATHISTORYPHOTOADAPTER: {
          if ("layout/onlinechat_history_photo_adapter_0".equals(tag)) {
            return new OnlinechatHistoryPhotoAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_history_photo_adapter is invalid. Received: " + tag);
        }
        // onlinechat_host_balance_main is bound by HostStatsBindingImpl, so both its tag and its
        // InnerLayoutIdLookup key use the layout name, not the class name.
        case  LAYOUT_ONLINECHATHOSTBALANCEMAIN: {
          if ("layout/onlinechat_host_balance_main_0".equals(tag)) {
            return new HostStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_host_balance_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATIMAGEADAPTER: {
          if ("layout/onlinechat_image_adapter_0".equals(tag)) {
            return new OnlinechatImageAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_image_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATIMAGEPAGERADAPTER: {
          if ("layout/onlinechat_imagepager_adapter_0".equals(tag)) {
            return new OnlinechatImagepagerAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_imagepager_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATLIVEUSERDETAILADAPTER: {
          if ("layout/onlinechat_live_user_detail_adapter_0".equals(tag)) {
            return new OnlinechatLiveUserDetailAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_live_user_detail_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECHATTOPRANKINGADAPTER: {
          if ("layout/onlinechat_top_ranking_adapter_0".equals(tag)) {
            return new OnlinechatTopRankingAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_top_ranking_adapter is invalid. Received: " + tag);
        }
        // The last case covers code 59. Past this point every code put into
        // INTERNAL_LAYOUT_ID_LOOKUP has returned a binding or thrown.
        case  LAYOUT_ONLINECHATVIDEOADAPTER: {
          if ("layout/onlinechat_video_adapter_0".equals(tag)) {
            return new OnlinechatVideoAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for onlinechat_video_adapter is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId has no local code, because every known code returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. Null or empty arrays return null before any
   * lookup. For a known layout it checks only the first view's tag and throws if that tag is null;
   * otherwise it returns null, so this path builds no binding for any of the 59 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test runs before views[0] is read, so an empty array gives null rather than
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined and later elements are never read. A null element
      // at index 0 throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the unknown-layout path and the tagged known-layout path end here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id; for example
   * "layout/onlinechat_fragment_home_0" gives R.layout.onlinechat_fragment_home. A null tag and
   * any tag outside the table both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the table is touched means a null tag never forces InnerLayoutIdLookup to
    // load.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the
    // 59-entry map is built on the first call here with a non-null tag, not when this class loads.
    // Matching is exact and case-sensitive: "layout/new_header" without the trailing _0 gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the map. That null becomes 0 here instead of being unboxed,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its name through InnerBrLookup. Only id 0 is listed, so
   * convertBrIdToString(0) gives "_all". SparseArray.get returns null for any other id, and that
   * null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and its single entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: a single base-adapters DataBinderMapperImpl from
   * the library, created new on each call. The list's capacity of 1 matches that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps BR id names in a nested class, so the table is built only when convertBrIdToString first
   * runs; Java initialises a nested class on its first use, not with its outer class.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 fits the single key, 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all". No other BR ids are listed, so every other id converts to null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, kept in its own nested class so its 59 strings are
   * built only on the first lookup. Its keys must be the same strings getDataBinder compares
   * against, and its values the same R.layout ids put into INTERNAL_LAYOUT_ID_LOOKUP; otherwise
   * getLayoutId could return an id for which getDataBinder rejects the tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map is keyed by the full tag string. A second put with the same key would replace the
     * first, so each tag must appear once.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // This entry mirrors case LAYOUT_ABOUTMETAGITEM: "layout/about_me_tag_item_0" maps to
      // R.layout.about_me_tag_item. Renaming a layout means changing its key here, its tag in the
      // switch and its put in INTERNAL_LAYOUT_ID_LOOKUP together.
      sKeys.put("layout/about_me_tag_item_0", R.layout.about_me_tag_item);
      sKeys.put("layout/dialog_recharge_0", R.layout.dialog_recharge);
      sKeys.put("layout/layout_tsnackbar_0", R.layout.layout_tsnackbar);
      sKeys.put("layout/message_adapter_0", R.layout.message_adapter);
      sKeys.put("layout/new_header_0", R.layout.new_header);
      sKeys.put("layout/onlinechat_activity_call_0", R.layout.onlinechat_activity_call);
      sKeys.put("layout/onlinechat_activity_calling_0", R.layout.onlinechat_activity_calling);
      sKeys.put("layout/onlinechat_activity_detail_0", R.layout.onlinechat_activity_detail);
      sKeys.put("layout/onlinechat_activity_edit_profile_0", R.layout.onlinechat_activity_edit_profile);
      sKeys.put("layout/onlinechat_activity_exit_0", R.layout.onlinechat_activity_exit);
      sKeys.put("layout/onlinechat_activity_gender_0", R.layout.onlinechat_activity_gender);
      sKeys.put("layout/onlinechat_activity_history_0", R.layout.onlinechat_activity_history);
      sKeys.put("layout/onlinechat_activity_home_0", R.layout.onlinechat_activity_home);
      sKeys.put("layout/onlinechat_activity_image_view_0", R.layout.onlinechat_activity_image_view);
      sKeys.put("layout/onlinechat_activity_incoming_0", R.layout.onlinechat_activity_incoming);
      sKeys.put("layout/onlinechat_activity_login_0", R.layout.onlinechat_activity_login);
      sKeys.put("layout/onlinechat_activity_myprofile_0", R.layout.onlinechat_activity_myprofile);
      sKeys.put("layout/onlinechat_activity_photo_view_0", R.layout.onlinechat_activity_photo_view);
      sKeys.put("layout/onlinechat_activity_premium_0", R.layout.onlinechat_activity_premium);
      sKeys.put("layout/onlinechat_activity_profile_0", R.layout.onlinechat_activity_profile);
      sKeys.put("layout/onlinechat_activity_purchase_0", R.layout.onlinechat_activity_purchase);
      sKeys.put("layout/onlinechat_activity_setting_0", R.layout.onlinechat_activity_setting);
      sKeys.put("layout/onlinechat_activity_splash_0", R.layout.onlinechat_activity_splash);
      sKeys.put("layout/onlinechat_activity_start_0", R.layout.onlinechat_activity_start);
      sKeys.put("layout/onlinechat_activity_unlock_video_view_0", R.layout.onlinechat_activity_unlock_video_view);
      sKeys.put("layout/onlinechat_activity_video_view_0", R.layout.onlinechat_activity_video_view);
      sKeys.put("layout/onlinechat_activity_videocall_0", R.layout.onlinechat_activity_videocall);
      sKeys.put("layout/onlinechat_chat_gift_adapter_0", R.layout.onlinechat_chat_gift_adapter);
      sKeys.put("layout/onlinechat_custom_block_0", R.layout.onlinechat_custom_block);
      sKeys.put("layout/onlinechat_custom_chat_gift_0", R.layout.onlinechat_custom_chat_gift);
      sKeys.put("layout/onlinechat_custom_chat_image_0", R.layout.onlinechat_custom_chat_image);
      sKeys.put("layout/onlinechat_custom_chat_txt_0", R.layout.onlinechat_custom_chat_txt);
      sKeys.put("layout/onlinechat_custom_friend_0", R.layout.onlinechat_custom_friend);
      sKeys.put("layout/onlinechat_custom_friend_request_0", R.layout.onlinechat_custom_friend_request);
      sKeys.put("layout/onlinechat_detail_adapter_0", R.layout.onlinechat_detail_adapter);
      sKeys.put("layout/onlinechat_dialog_delete_0", R.layout.onlinechat_dialog_delete);
      sKeys.put("layout/onlinechat_dialog_exit_0", R.layout.onlinechat_dialog_exit);
      sKeys.put("layout/onlinechat_dialog_gender_select_0", R.layout.onlinechat_dialog_gender_select);
      sKeys.put("layout/onlinechat_dialog_policy2_0", R.layout.onlinechat_dialog_policy2);
      sKeys.put("layout/onlinechat_dialog_report_0", R.layout.onlinechat_dialog_report);
      sKeys.put("layout/onlinechat_fragment_block_0", R.layout.onlinechat_fragment_block);
      sKeys.put("layout/onlinechat_fragment_call_bottom_0", R.layout.onlinechat_fragment_call_bottom);
      sKeys.put("layout/onlinechat_fragment_calling_0", R.layout.onlinechat_fragment_calling);
      sKeys.put("layout/onlinechat_fragment_chat_0", R.layout.onlinechat_fragment_chat);
      sKeys.put("layout/onlinechat_fragment_friend_0", R.layout.onlinechat_fragment_friend);
      sKeys.put("layout/onlinechat_fragment_goddess_0", R.layout.onlinechat_fragment_goddess);
      sKeys.put("layout/onlinechat_fragment_goddess_globel_0", R.layout.onlinechat_fragment_goddess_globel);
      sKeys.put("layout/onlinechat_fragment_home_0", R.layout.onlinechat_fragment_home);
      sKeys.put("layout/onlinechat_fragment_message_0", R.layout.onlinechat_fragment_message);
      sKeys.put("layout/onlinechat_fragment_request_0", R.layout.onlinechat_fragment_request);
      sKeys.put("layout/onlinechat_fragment_top_ranking_0", R.layout.onlinechat_fragment_top_ranking);
      sKeys.put("layout/onlinechat_fragment_top_ranking_globel_0", R.layout.onlinechat_fragment_top_ranking_globel);
      sKeys.put("layout/onlinechat_history_photo_adapter_0", R.layout.onlinechat_history_photo_adapter);
      // Keyed by layout name even though the binding class is HostStatsBindingImpl; getLayoutId
      // works only with layout names and never with class names.
      sKeys.put("layout/onlinechat_host_balance_main_0", R.layout.onlinechat_host_balance_main);
      sKeys.put("layout/onlinechat_image_adapter_0", R.layout.onlinechat_image_adapter);
      sKeys.put("layout/onlinechat_imagepager_adapter_0", R.layout.onlinechat_imagepager_adapter);
      sKeys.put("layout/onlinechat_live_user_detail_adapter_0", R.layout.onlinechat_live_user_detail_adapter);
      sKeys.put("layout/onlinechat_top_ranking_adapter_0", R.layout.onlinechat_top_ranking_adapter);
      // Entry order has no effect on HashMap lookups. It matches the order of the local codes, so
      // the three lists can be compared line by line when a layout is added or removed.
      sKeys.put("layout/onlinechat_video_adapter_0", R.layout.onlinechat_video_adapter);
    }
  }
}
