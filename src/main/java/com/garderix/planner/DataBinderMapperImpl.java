/*
 * Maps Android layout resource ids and root-view tags to the binding classes that wrap inflated
 * views, for the androidx data binding runtime. A static SparseIntArray turns each R.layout id
 * into a dense internal number from 1 to 162. getDataBinder reads the root view's tag, picks one
 * of four switch methods from that number, and the matching case compares the tag with the folder
 * variants it knows, then builds a binding or throws. getLayoutId goes the other way, from a tag
 * string to an R.layout id, and convertBrIdToString names binding variable ids. Their tables sit
 * in nested holder classes that are initialized on first use.
 */
package com.garderix.planner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.databinding.AdjustableIntroBindingImpl;
import com.garderix.planner.databinding.CloseToolButtonBindingImpl;
import com.garderix.planner.databinding.DialogAssetNotesBindingImpl;
import com.garderix.planner.databinding.DialogConfirmCreatePluginBindingImpl;
import com.garderix.planner.databinding.DialogPoleNameBindingImpl;
import com.garderix.planner.databinding.DialogWindTurbineNameBindingImpl;
import com.garderix.planner.databinding.DirectAtPoiIntroBindingImpl;
import com.garderix.planner.databinding.DirectAtPoiIntroBindingLandImpl;
import com.garderix.planner.databinding.DownloadMapButtonBindingImpl;
import com.garderix.planner.databinding.ElectricDCalibrationIntroBindingImpl;
import com.garderix.planner.databinding.ElectricDCalibrationIntroBindingLandImpl;
import com.garderix.planner.databinding.FlightsMenuBindingImpl;
import com.garderix.planner.databinding.FlyZoneCertificateItemBindingImpl;
import com.garderix.planner.databinding.FpvWindowBindingImpl;
import com.garderix.planner.databinding.Fragment3dBindingImpl;
import com.garderix.planner.databinding.FragmentAppTypeBindingImpl;
import com.garderix.planner.databinding.FragmentBindingsBindingImpl;
import com.garderix.planner.databinding.FragmentCTAntennaBindingImpl;
import com.garderix.planner.databinding.FragmentCalibrationBindingImpl;
import com.garderix.planner.databinding.FragmentCalibrationBindingLandImpl;
import com.garderix.planner.databinding.FragmentCameraTypeBindingImpl;
import com.garderix.planner.databinding.FragmentCatalogBindingImpl;
import com.garderix.planner.databinding.FragmentCatalogListBindingImpl;
import com.garderix.planner.databinding.FragmentCellTowerBindingImpl;
import com.garderix.planner.databinding.FragmentCellTowerBindingLandImpl;
import com.garderix.planner.databinding.FragmentConfirmEmailBindingImpl;
import com.garderix.planner.databinding.FragmentConfirmEmailBindingLandImpl;
import com.garderix.planner.databinding.FragmentConnectionBindingImpl;
import com.garderix.planner.databinding.FragmentControlTypeBindingImpl;
import com.garderix.planner.databinding.FragmentCreateAccountBindingImpl;
import com.garderix.planner.databinding.FragmentCreateAccountBindingLandImpl;
import com.garderix.planner.databinding.FragmentCreateNewPasswordBindingImpl;
import com.garderix.planner.databinding.FragmentCreateNewPasswordBindingLandImpl;
import com.garderix.planner.databinding.FragmentCustomGoogleLoginBindingImpl;
import com.garderix.planner.databinding.FragmentDataSyncBindingImpl;
import com.garderix.planner.databinding.FragmentDebugBindingImpl;
import com.garderix.planner.databinding.FragmentDebugBindingLandImpl;
import com.garderix.planner.databinding.FragmentDownloadsBindingImpl;
import com.garderix.planner.databinding.FragmentEditManualWaypointBindingImpl;
import com.garderix.planner.databinding.FragmentFlightLogsBindingImpl;
import com.garderix.planner.databinding.FragmentForgotPasswordBindingImpl;
import com.garderix.planner.databinding.FragmentForgotPasswordBindingLandImpl;
import com.garderix.planner.databinding.FragmentFpvBindingImpl;
import com.garderix.planner.databinding.FragmentFullscreenMediaFileBindingImpl;
import com.garderix.planner.databinding.FragmentGreetingsBindingImpl;
import com.garderix.planner.databinding.FragmentGreetingsBindingLandImpl;
import com.garderix.planner.databinding.FragmentInspectionOptionsBindingImpl;
import com.garderix.planner.databinding.FragmentInstructionsBindingImpl;
import com.garderix.planner.databinding.FragmentLaunchParamsSetupBindingImpl;
import com.garderix.planner.databinding.FragmentLaunchParamsSetupBindingLandImpl;
import com.garderix.planner.databinding.FragmentLaunchWarningBindingImpl;
import com.garderix.planner.databinding.FragmentLaunchWarningBindingLandImpl;
import com.garderix.planner.databinding.FragmentLimitsBindingImpl;
import com.garderix.planner.databinding.FragmentLoadFlightsBindingImpl;
import com.garderix.planner.databinding.FragmentLoadSiteBindingImpl;
import com.garderix.planner.databinding.FragmentLoadSiteBindingLandImpl;
import com.garderix.planner.databinding.FragmentLocationRequestBindingImpl;
import com.garderix.planner.databinding.FragmentLteBindingImpl;
import com.garderix.planner.databinding.FragmentMainScreenBindingImpl;
import com.garderix.planner.databinding.FragmentMainScreenBindingLandImpl;
import com.garderix.planner.databinding.FragmentMainScreenBindingSw720dpLandImpl;
import com.garderix.planner.databinding.FragmentMapBindingImpl;
import com.garderix.planner.databinding.FragmentMapBindingLandImpl;
import com.garderix.planner.databinding.FragmentMapBindingSw600dpImpl;
import com.garderix.planner.databinding.FragmentMapChooserBindingImpl;
import com.garderix.planner.databinding.FragmentMapChooserBindingLandImpl;
import com.garderix.planner.databinding.FragmentMapChooserBindingSw600dpImpl;
import com.garderix.planner.databinding.FragmentMapChooserBindingSw600dpLandImpl;
import com.garderix.planner.databinding.FragmentMediaGalleryBindingImpl;
import com.garderix.planner.databinding.FragmentMenuBindingImpl;
import com.garderix.planner.databinding.FragmentMenuBindingLandImpl;
import com.garderix.planner.databinding.FragmentMenuBindingSw720dpLandImpl;
import com.garderix.planner.databinding.FragmentMissionComputationBindingImpl;
import com.garderix.planner.databinding.FragmentMissionComputationBindingLandImpl;
import com.garderix.planner.databinding.FragmentMissionComputationBindingSw600dpImpl;
import com.garderix.planner.databinding.FragmentMissionComputationBindingSw600dpLandImpl;
import com.garderix.planner.databinding.FragmentMissionCreationMethodBindingImpl;
import com.garderix.planner.databinding.FragmentMissionCreationMethodBindingLandImpl;
import com.garderix.planner.databinding.FragmentMissionCreationMethodBindingSw600dpImpl;
import com.garderix.planner.databinding.FragmentMissionCreationMethodBindingSw600dpLandImpl;
import com.garderix.planner.databinding.FragmentMissionInfoBindingImpl;
import com.garderix.planner.databinding.FragmentMissionPreviewBindingImpl;
import com.garderix.planner.databinding.FragmentMissionPreviewBindingLandImpl;
import com.garderix.planner.databinding.FragmentMissionSetupCameraSettingsBindingImpl;
import com.garderix.planner.databinding.FragmentOfflineMapRegionPickerBindingImpl;
import com.garderix.planner.databinding.FragmentOfflineMapRegionPickerBindingLandImpl;
import com.garderix.planner.databinding.FragmentOfflineMapStorageBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingAccountBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingAccountBindingLandImpl;
import com.garderix.planner.databinding.FragmentOnboardingAccountLoginBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingAccountLoginBindingLandImpl;
import com.garderix.planner.databinding.FragmentOnboardingAccountSignUpBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingCloudSyncBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingPermissionsBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingSettingsBindingImpl;
import com.garderix.planner.databinding.FragmentOnboardingTermsBindingImpl;
import com.garderix.planner.databinding.FragmentOneTimeCodeEmailBindingImpl;
import com.garderix.planner.databinding.FragmentOneTimeCodeInputBindingImpl;
import com.garderix.planner.databinding.FragmentPayloadConnectionBindingImpl;
import com.garderix.planner.databinding.FragmentPayloadConnectionBindingLandImpl;
import com.garderix.planner.databinding.FragmentPlanningBindingImpl;
import com.garderix.planner.databinding.FragmentPlanningBindingLandImpl;
import com.garderix.planner.databinding.FragmentRecordFromFlightBindingImpl;
import com.garderix.planner.databinding.FragmentRecordFromFlightBindingLandImpl;
import com.garderix.planner.databinding.FragmentRecordingTypeBindingImpl;
import com.garderix.planner.databinding.FragmentRthAltitudeBindingImpl;
import com.garderix.planner.databinding.FragmentRtkBindingImpl;
import com.garderix.planner.databinding.FragmentRtkBindingLandImpl;
import com.garderix.planner.databinding.FragmentRtkMenuBindingImpl;
import com.garderix.planner.databinding.FragmentRtkStationSettingsBindingImpl;
import com.garderix.planner.databinding.FragmentRtkStationsBindingImpl;
import com.garderix.planner.databinding.FragmentSafetyParamsBindingImpl;
import com.garderix.planner.databinding.FragmentSaveSiteBindingImpl;
import com.garderix.planner.databinding.FragmentSelectAreaForLaunchBindingImpl;
import com.garderix.planner.databinding.FragmentSelectAreaForLaunchBindingLandImpl;
import com.garderix.planner.databinding.FragmentSettingsBindingImpl;
import com.garderix.planner.databinding.FragmentShareLogsBindingImpl;
import com.garderix.planner.databinding.FragmentSiteDetailsBindingImpl;
import com.garderix.planner.databinding.FragmentSiteDetailsBindingLandImpl;
import com.garderix.planner.databinding.FragmentSmartMatchingEditingBindingImpl;
import com.garderix.planner.databinding.FragmentStartSimulationBindingImpl;
import com.garderix.planner.databinding.FragmentStartSimulationBindingLandImpl;
import com.garderix.planner.databinding.FragmentSyncDetailsBindingImpl;
import com.garderix.planner.databinding.FragmentSystemStatusBindingImpl;
import com.garderix.planner.databinding.FragmentTeamsBindingImpl;
import com.garderix.planner.databinding.FragmentTelemetryBindingImpl;
import com.garderix.planner.databinding.FragmentUnlockCertificateBindingImpl;
import com.garderix.planner.databinding.FragmentUpdateBindingImpl;
import com.garderix.planner.databinding.FragmentUpdateHomeLocationBindingImpl;
import com.garderix.planner.databinding.FragmentUpdateHomeLocationBindingLandImpl;
import com.garderix.planner.databinding.FragmentWebLoginBindingImpl;
import com.garderix.planner.databinding.FragmentWebLoginBindingLandImpl;
import com.garderix.planner.databinding.FragmentWindowsBindingImpl;
import com.garderix.planner.databinding.FragmentWindowsBindingLandImpl;
import com.garderix.planner.databinding.FragmentWindowsBindingSw720dpLandImpl;
import com.garderix.planner.databinding.GalleryThumbnailBindingImpl;
import com.garderix.planner.databinding.HorizontalTowerCalibrationIntroBindingImpl;
import com.garderix.planner.databinding.HorizontalTowerCalibrationIntroBindingLandImpl;
import com.garderix.planner.databinding.IntroIntroBindingImpl;
import com.garderix.planner.databinding.LaunchCheckBoxOptionBindingImpl;
import com.garderix.planner.databinding.LaunchRadioButtonOptionBindingImpl;
import com.garderix.planner.databinding.LaunchRadioButtonOptionWithSeekBarBindingImpl;
import com.garderix.planner.databinding.LensItemViewBindingImpl;
import com.garderix.planner.databinding.ListDividerItemSettingsDialogBindingImpl;
import com.garderix.planner.databinding.ListItemActionOptionBindingImpl;
import com.garderix.planner.databinding.ListItemAppTypeBindingImpl;
import com.garderix.planner.databinding.ListItemAreaMultiSelectionBindingImpl;
import com.garderix.planner.databinding.ListItemAreaSingleSelectionBindingImpl;
import com.garderix.planner.databinding.ListItemAssetNoteBindingImpl;
import com.garderix.planner.databinding.ListItemBindingOptionBindingImpl;
import com.garderix.planner.databinding.ListItemCatalogGroupTitleBindingImpl;
import com.garderix.planner.databinding.ListItemCatalogItemBindingImpl;
import com.garderix.planner.databinding.ListItemCloudOptionBindingImpl;
import com.garderix.planner.databinding.ListItemCodeNoteBindingImpl;
import com.garderix.planner.databinding.ListItemCommandExecutionBindingImpl;
import com.garderix.planner.databinding.ListItemFlightBindingImpl;
import com.garderix.planner.databinding.ListItemFlightLogBindingImpl;
import com.garderix.planner.databinding.ListItemHistoryBindingImpl;
import com.garderix.planner.databinding.ListItemInstructionOptionBindingImpl;
import com.garderix.planner.databinding.ListItemLoadFlightBindingImpl;
import com.garderix.planner.databinding.ListItemLogBindingImpl;
import com.garderix.planner.databinding.ListItemMenuActionBindingImpl;
import com.garderix.planner.databinding.ListItemMenuBindingImpl;
import com.garderix.planner.databinding.ListItemMissionPartBindingImpl;
import com.garderix.planner.databinding.ListItemOfflineMapFragmentDownloadedBindingImpl;
import com.garderix.planner.databinding.ListItemOfflineMapFragmentLoadFailedBindingImpl;
import com.garderix.planner.databinding.ListItemOfflineMapFragmentLoadingBindingImpl;
import com.garderix.planner.databinding.ListItemSiteBindingImpl;
import com.garderix.planner.databinding.ListTextItemSettingsDialogBindingImpl;
import com.garderix.planner.databinding.ManualWaypointInfoViewBindingImpl;
import com.garderix.planner.databinding.ManualWaypointParamViewBindingImpl;
import com.garderix.planner.databinding.MapNavigationToolbarBindingImpl;
import com.garderix.planner.databinding.MapSearchToolbarBindingImpl;
import com.garderix.planner.databinding.MapToolbarMissionBindingImpl;
import com.garderix.planner.databinding.MapWindowBindingImpl;
import com.garderix.planner.databinding.MultiAreaListItemBindingImpl;
import com.garderix.planner.databinding.OrganizationChecklistItemBindingImpl;
import com.garderix.planner.databinding.OsmImportIntroBindingImpl;
import com.garderix.planner.databinding.OsmImportIntroBindingLandImpl;
import com.garderix.planner.databinding.PayloadItemViewBindingImpl;
import com.garderix.planner.databinding.RecordAreaIntroBindingImpl;
import com.garderix.planner.databinding.RecordLineBindingImpl;
import com.garderix.planner.databinding.RecordMissionBindingImpl;
import com.garderix.planner.databinding.RecordMissionBindingLandImpl;
import com.garderix.planner.databinding.RecordPatternIntroBindingImpl;
import com.garderix.planner.databinding.RecordPoiIntroBindingImpl;
import com.garderix.planner.databinding.RecordPoleIntroBindingImpl;
import com.garderix.planner.databinding.RecordPolygonBindingImpl;
import com.garderix.planner.databinding.RecordSingleObjectBindingImpl;
import com.garderix.planner.databinding.RecordWindTurbineIntroBindingImpl;
import com.garderix.planner.databinding.RtkStationTitleBindingImpl;
import com.garderix.planner.databinding.RtkStationViewBindingImpl;
import com.garderix.planner.databinding.SearchAreasDialogBindingImpl;
import com.garderix.planner.databinding.SelectAssetTypeItemBindingImpl;
import com.garderix.planner.databinding.SortingTypeBindingImpl;
import com.garderix.planner.databinding.StartSimulationIntroBindingImpl;
import com.garderix.planner.databinding.StartSimulationIntroBindingLandImpl;
import com.garderix.planner.databinding.TeamItemBindingImpl;
import com.garderix.planner.databinding.TeamItemBindingLandImpl;
import com.garderix.planner.databinding.ThreeDWindowBindingImpl;
import com.garderix.planner.databinding.ThreedIntroBindingImpl;
import com.garderix.planner.databinding.ThreedIntroBindingLandImpl;
import com.garderix.planner.databinding.UpdateHomeLocationIntroBindingImpl;
import com.garderix.planner.databinding.UpdateHomeLocationIntroBindingLandImpl;
import com.garderix.planner.databinding.VerticalTowerCalibrationIntroBindingImpl;
import com.garderix.planner.databinding.VerticalTowerCalibrationIntroBindingLandImpl;
import com.garderix.planner.databinding.ViewConnectAccountButtonBindingImpl;
import com.garderix.planner.databinding.ViewGalleryTitleBindingImpl;
import com.garderix.planner.databinding.ViewPhotoFilePreviewBindingImpl;
import com.garderix.planner.databinding.ViewThreeStateCheckBoxBindingImpl;
import com.garderix.planner.databinding.ViewUppercaseWhiteThinBorderButtonBindingImpl;
import com.garderix.planner.databinding.ViewVideoFilePreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A DataBinderMapper subclass that keeps no per-instance state: every table is static, so all
 * instances behave alike and creating one costs only the object itself. It answers for the layouts
 * listed in INTERNAL_LAYOUT_ID_LOOKUP. For any other layout id, getDataBinder returns null rather
 * than throwing, and collectDependencies names the one further mapper it lists.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 and run without gaps to 162, one per layout resource,
   * sorted by resource name. Zero is never assigned. SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder treats a value of 0 as a layout this mapper does not know. These
   * numbers are private and unrelated to the R.layout values. Only the puts in the static block
   * below tie them to resources.
   */
  private static final int LAYOUT_ADJUSTABLEINTRO = 1;

  private static final int LAYOUT_CLOSETOOLBUTTON = 2;

  private static final int LAYOUT_DIALOGASSETNOTES = 3;

  private static final int LAYOUT_DIALOGCONFIRMCREATEPLUGIN = 4;

  private static final int LAYOUT_DIALOGPOLENAME = 5;

  private static final int LAYOUT_DIALOGWINDTURBINENAME = 6;

  private static final int LAYOUT_DIRECTATPOIINTRO = 7;

  private static final int LAYOUT_DOWNLOADMAPBUTTON = 8;

  private static final int LAYOUT_ELECTRICDCALIBRATIONINTRO = 9;

  private static final int LAYOUT_FLIGHTSMENU = 10;

  private static final int LAYOUT_FLYZONECERTIFICATEITEM = 11;

  private static final int LAYOUT_FPVWINDOW = 12;

  private static final int LAYOUT_FRAGMENT3D = 13;

  private static final int LAYOUT_FRAGMENTAPPTYPE = 14;

  private static final int LAYOUT_FRAGMENTBINDINGS = 15;

  /**
   * Constant names drop the underscores of the resource name, so fragment_c_t_antenna becomes
   * LAYOUT_FRAGMENTCTANTENNA. Nothing links a constant to its resource by name. Only the put in
   * the static block and the case in the matching switch method do that, so renaming a constant
   * changes nothing at runtime.
   */
  private static final int LAYOUT_FRAGMENTCTANTENNA = 16;

  private static final int LAYOUT_FRAGMENTCALIBRATION = 17;

  private static final int LAYOUT_FRAGMENTCAMERATYPE = 18;

  private static final int LAYOUT_FRAGMENTCATALOG = 19;

  private static final int LAYOUT_FRAGMENTCATALOGLIST = 20;

  private static final int LAYOUT_FRAGMENTCELLTOWER = 21;

  private static final int LAYOUT_FRAGMENTCONFIRMEMAIL = 22;

  private static final int LAYOUT_FRAGMENTCONNECTION = 23;

  private static final int LAYOUT_FRAGMENTCONTROLTYPE = 24;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNT = 25;

  private static final int LAYOUT_FRAGMENTCREATENEWPASSWORD = 26;

  private static final int LAYOUT_FRAGMENTCUSTOMGOOGLELOGIN = 27;

  private static final int LAYOUT_FRAGMENTDATASYNC = 28;

  private static final int LAYOUT_FRAGMENTDEBUG = 29;

  private static final int LAYOUT_FRAGMENTDOWNLOADS = 30;

  private static final int LAYOUT_FRAGMENTEDITMANUALWAYPOINT = 31;

  private static final int LAYOUT_FRAGMENTFLIGHTLOGS = 32;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 33;

  private static final int LAYOUT_FRAGMENTFPV = 34;

  private static final int LAYOUT_FRAGMENTFULLSCREENMEDIAFILE = 35;

  private static final int LAYOUT_FRAGMENTGREETINGS = 36;

  private static final int LAYOUT_FRAGMENTINSPECTIONOPTIONS = 37;

  private static final int LAYOUT_FRAGMENTINSTRUCTIONS = 38;

  private static final int LAYOUT_FRAGMENTLAUNCHPARAMSSETUP = 39;

  private static final int LAYOUT_FRAGMENTLAUNCHWARNING = 40;

  private static final int LAYOUT_FRAGMENTLIMITS = 41;

  private static final int LAYOUT_FRAGMENTLOADFLIGHTS = 42;

  private static final int LAYOUT_FRAGMENTLOADSITE = 43;

  private static final int LAYOUT_FRAGMENTLOCATIONREQUEST = 44;

  private static final int LAYOUT_FRAGMENTLTE = 45;

  /**
   * Ids 46, 47 and 48 belong to fragment_main_screen, fragment_map and fragment_map_chooser, which
   * have three, three and four folder variants. Each still gets exactly one constant, because all
   * variants of a resource share one R.layout id. The variants are told apart later by the view's
   * tag.
   */
  private static final int LAYOUT_FRAGMENTMAINSCREEN = 46;

  private static final int LAYOUT_FRAGMENTMAP = 47;

  private static final int LAYOUT_FRAGMENTMAPCHOOSER = 48;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERY = 49;

  /**
   * LAYOUT_FRAGMENTMENU closes the first group of fifty: (50 - 1) / 50 = 0, so getDataBinder sends
   * it to internalGetViewDataBinding0, while 51 would give 1. If a constant is renumbered across
   * such a boundary, its case must move to the other switch method. Otherwise the lookup lands in
   * a method with no case for it and returns that method's null.
   */
  private static final int LAYOUT_FRAGMENTMENU = 50;

  /**
   * First id of the second group: (51 - 1) / 50 = 1 routes LAYOUT_FRAGMENTMISSIONCOMPUTATION to
   * internalGetViewDataBinding1, which holds ids 51 through 100.
   */
  private static final int LAYOUT_FRAGMENTMISSIONCOMPUTATION = 51;

  private static final int LAYOUT_FRAGMENTMISSIONCREATIONMETHOD = 52;

  private static final int LAYOUT_FRAGMENTMISSIONINFO = 53;

  private static final int LAYOUT_FRAGMENTMISSIONPREVIEW = 54;

  private static final int LAYOUT_FRAGMENTMISSIONSETUPCAMERASETTINGS = 55;

  private static final int LAYOUT_FRAGMENTOFFLINEMAPREGIONPICKER = 56;

  private static final int LAYOUT_FRAGMENTOFFLINEMAPSTORAGE = 57;

  private static final int LAYOUT_FRAGMENTONBOARDING = 58;

  private static final int LAYOUT_FRAGMENTONBOARDINGACCOUNT = 59;

  private static final int LAYOUT_FRAGMENTONBOARDINGACCOUNTLOGIN = 60;

  private static final int LAYOUT_FRAGMENTONBOARDINGACCOUNTSIGNUP = 61;

  private static final int LAYOUT_FRAGMENTONBOARDINGCLOUDSYNC = 62;

  private static final int LAYOUT_FRAGMENTONBOARDINGPERMISSIONS = 63;

  private static final int LAYOUT_FRAGMENTONBOARDINGSETTINGS = 64;

  private static final int LAYOUT_FRAGMENTONBOARDINGTERMS = 65;

  private static final int LAYOUT_FRAGMENTONETIMECODEEMAIL = 66;

  private static final int LAYOUT_FRAGMENTONETIMECODEINPUT = 67;

  private static final int LAYOUT_FRAGMENTPAYLOADCONNECTION = 68;

  private static final int LAYOUT_FRAGMENTPLANNING = 69;

  private static final int LAYOUT_FRAGMENTRECORDFROMFLIGHT = 70;

  private static final int LAYOUT_FRAGMENTRECORDINGTYPE = 71;

  private static final int LAYOUT_FRAGMENTRTHALTITUDE = 72;

  private static final int LAYOUT_FRAGMENTRTK = 73;

  private static final int LAYOUT_FRAGMENTRTKMENU = 74;

  private static final int LAYOUT_FRAGMENTRTKSTATIONSETTINGS = 75;

  private static final int LAYOUT_FRAGMENTRTKSTATIONS = 76;

  private static final int LAYOUT_FRAGMENTSAFETYPARAMS = 77;

  private static final int LAYOUT_FRAGMENTSAVESITE = 78;

  private static final int LAYOUT_FRAGMENTSELECTAREAFORLAUNCH = 79;

  private static final int LAYOUT_FRAGMENTSETTINGS = 80;

  private static final int LAYOUT_FRAGMENTSHARELOGS = 81;

  private static final int LAYOUT_FRAGMENTSITEDETAILS = 82;

  private static final int LAYOUT_FRAGMENTSMARTMATCHINGEDITING = 83;

  private static final int LAYOUT_FRAGMENTSTARTSIMULATION = 84;

  private static final int LAYOUT_FRAGMENTSYNCDETAILS = 85;

  private static final int LAYOUT_FRAGMENTSYSTEMSTATUS = 86;

  private static final int LAYOUT_FRAGMENTTEAMS = 87;

  private static final int LAYOUT_FRAGMENTTELEMETRY = 88;

  private static final int LAYOUT_FRAGMENTUNLOCKCERTIFICATE = 89;

  private static final int LAYOUT_FRAGMENTUPDATE = 90;

  private static final int LAYOUT_FRAGMENTUPDATEHOMELOCATION = 91;

  private static final int LAYOUT_FRAGMENTWEBLOGIN = 92;

  private static final int LAYOUT_FRAGMENTWINDOWS = 93;

  private static final int LAYOUT_GALLERYTHUMBNAIL = 94;

  private static final int LAYOUT_HORIZONTALTOWERCALIBRATIONINTRO = 95;

  private static final int LAYOUT_INTROINTRO = 96;

  private static final int LAYOUT_LAUNCHCHECKBOXOPTION = 97;

  private static final int LAYOUT_LAUNCHRADIOBUTTONOPTION = 98;

  private static final int LAYOUT_LAUNCHRADIOBUTTONOPTIONWITHSEEKBAR = 99;

  /**
   * 100 is the last id the second group takes. (100 - 1) / 50 is 99 / 50, which integer division
   * truncates to 1.
   */
  private static final int LAYOUT_LENSITEMVIEW = 100;

  /**
   * 101 starts the third group: (101 - 1) / 50 = 2, handled by internalGetViewDataBinding2 up to
   * id 150.
   */
  private static final int LAYOUT_LISTDIVIDERITEMSETTINGSDIALOG = 101;

  private static final int LAYOUT_LISTITEMACTIONOPTION = 102;

  private static final int LAYOUT_LISTITEMAPPTYPE = 103;

  private static final int LAYOUT_LISTITEMAREAMULTISELECTION = 104;

  private static final int LAYOUT_LISTITEMAREASINGLESELECTION = 105;

  private static final int LAYOUT_LISTITEMASSETNOTE = 106;

  private static final int LAYOUT_LISTITEMBINDINGOPTION = 107;

  private static final int LAYOUT_LISTITEMCATALOGGROUPTITLE = 108;

  private static final int LAYOUT_LISTITEMCATALOGITEM = 109;

  private static final int LAYOUT_LISTITEMCLOUDOPTION = 110;

  private static final int LAYOUT_LISTITEMCODENOTE = 111;

  private static final int LAYOUT_LISTITEMCOMMANDEXECUTION = 112;

  private static final int LAYOUT_LISTITEMFLIGHT = 113;

  private static final int LAYOUT_LISTITEMFLIGHTLOG = 114;

  private static final int LAYOUT_LISTITEMHISTORY = 115;

  private static final int LAYOUT_LISTITEMINSTRUCTIONOPTION = 116;

  private static final int LAYOUT_LISTITEMLOADFLIGHT = 117;

  private static final int LAYOUT_LISTITEMLOG = 118;

  /**
   * list_item_menu (119) comes before list_item_menu_action (120), because a name that is a prefix
   * of another sorts first.
   */
  private static final int LAYOUT_LISTITEMMENU = 119;

  private static final int LAYOUT_LISTITEMMENUACTION = 120;

  private static final int LAYOUT_LISTITEMMISSIONPART = 121;

  private static final int LAYOUT_LISTITEMOFFLINEMAPFRAGMENTDOWNLOADED = 122;

  private static final int LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADFAILED = 123;

  private static final int LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADING = 124;

  private static final int LAYOUT_LISTITEMSITE = 125;

  private static final int LAYOUT_LISTTEXTITEMSETTINGSDIALOG = 126;

  private static final int LAYOUT_MANUALWAYPOINTINFOVIEW = 127;

  private static final int LAYOUT_MANUALWAYPOINTPARAMVIEW = 128;

  private static final int LAYOUT_MAPNAVIGATIONTOOLBAR = 129;

  private static final int LAYOUT_MAPSEARCHTOOLBAR = 130;

  private static final int LAYOUT_MAPTOOLBARMISSION = 131;

  private static final int LAYOUT_MAPWINDOW = 132;

  private static final int LAYOUT_MULTIAREALISTITEM = 133;

  private static final int LAYOUT_ORGANIZATIONCHECKLISTITEM = 134;

  private static final int LAYOUT_OSMIMPORTINTRO = 135;

  private static final int LAYOUT_PAYLOADITEMVIEW = 136;

  private static final int LAYOUT_RECORDAREAINTRO = 137;

  private static final int LAYOUT_RECORDLINE = 138;

  private static final int LAYOUT_RECORDMISSION = 139;

  private static final int LAYOUT_RECORDPATTERNINTRO = 140;

  private static final int LAYOUT_RECORDPOIINTRO = 141;

  private static final int LAYOUT_RECORDPOLEINTRO = 142;

  private static final int LAYOUT_RECORDPOLYGON = 143;

  private static final int LAYOUT_RECORDSINGLEOBJECT = 144;

  private static final int LAYOUT_RECORDWINDTURBINEINTRO = 145;

  private static final int LAYOUT_RTKSTATIONTITLE = 146;

  private static final int LAYOUT_RTKSTATIONVIEW = 147;

  private static final int LAYOUT_SEARCHAREASDIALOG = 148;

  private static final int LAYOUT_SELECTASSETTYPEITEM = 149;

  /**
   * 150 ends the third group, since (150 - 1) / 50 = 2, and 151 would give 3.
   */
  private static final int LAYOUT_SORTINGTYPE = 150;

  /**
   * 151 opens the fourth group: (151 - 1) / 50 = 3, which internalGetViewDataBinding3 covers up to
   * the final id 162.
   */
  private static final int LAYOUT_STARTSIMULATIONINTRO = 151;

  private static final int LAYOUT_TEAMITEM = 152;

  /**
   * three_d_window (153) sorts before threed_intro (154) because '_' comes before 'd' in character
   * order. That ordering is the one these numbers follow.
   */
  private static final int LAYOUT_THREEDWINDOW = 153;

  private static final int LAYOUT_THREEDINTRO = 154;

  private static final int LAYOUT_UPDATEHOMELOCATIONINTRO = 155;

  private static final int LAYOUT_VERTICALTOWERCALIBRATIONINTRO = 156;

  private static final int LAYOUT_VIEWCONNECTACCOUNTBUTTON = 157;

  private static final int LAYOUT_VIEWGALLERYTITLE = 158;

  private static final int LAYOUT_VIEWPHOTOFILEPREVIEW = 159;

  private static final int LAYOUT_VIEWTHREESTATECHECKBOX = 160;

  private static final int LAYOUT_VIEWUPPERCASEWHITETHINBORDERBUTTON = 161;

  /**
   * Highest internal id. (162 - 1) / 50 = 3, so the fourth group has room up to 200. An id of 201
   * would give a quotient of 4, for which getDataBinder has no case, so the lookup would fall
   * through to its null return.
   */
  private static final int LAYOUT_VIEWVIDEOFILEPREVIEW = 162;

  /**
   * Forward table from R.layout resource id to internal id. The constructor argument is an initial
   * capacity that matches the 162 entries added below. SparseIntArray keeps its keys sorted and
   * finds them by binary search. Its get returns 0 for a missing key, the value the dispatch
   * treats as unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(162);

  static {
    // Fills the forward table once, when this class is initialized, which happens before any
    // getDataBinder call on it can run. Each layout resource appears once even when it has several
    // folder variants, because the variants share one R.layout id. SparseIntArray sorts its keys
    // on insertion, so the order of these puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adjustable_intro, LAYOUT_ADJUSTABLEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.close_tool_button, LAYOUT_CLOSETOOLBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_asset_notes, LAYOUT_DIALOGASSETNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_create_plugin, LAYOUT_DIALOGCONFIRMCREATEPLUGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pole_name, LAYOUT_DIALOGPOLENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wind_turbine_name, LAYOUT_DIALOGWINDTURBINENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.direct_at_poi_intro, LAYOUT_DIRECTATPOIINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_map_button, LAYOUT_DOWNLOADMAPBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.electric_d_calibration_intro, LAYOUT_ELECTRICDCALIBRATIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_menu, LAYOUT_FLIGHTSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fly_zone_certificate_item, LAYOUT_FLYZONECERTIFICATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fpv_window, LAYOUT_FPVWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_3d, LAYOUT_FRAGMENT3D);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_type, LAYOUT_FRAGMENTAPPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bindings, LAYOUT_FRAGMENTBINDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_c_t_antenna, LAYOUT_FRAGMENTCTANTENNA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration, LAYOUT_FRAGMENTCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_type, LAYOUT_FRAGMENTCAMERATYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_catalog_list, LAYOUT_FRAGMENTCATALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cell_tower, LAYOUT_FRAGMENTCELLTOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_email, LAYOUT_FRAGMENTCONFIRMEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection, LAYOUT_FRAGMENTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control_type, LAYOUT_FRAGMENTCONTROLTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_account, LAYOUT_FRAGMENTCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_new_password, LAYOUT_FRAGMENTCREATENEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_google_login, LAYOUT_FRAGMENTCUSTOMGOOGLELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_sync, LAYOUT_FRAGMENTDATASYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, LAYOUT_FRAGMENTDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_manual_waypoint, LAYOUT_FRAGMENTEDITMANUALWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flight_logs, LAYOUT_FRAGMENTFLIGHTLOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fpv, LAYOUT_FRAGMENTFPV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_media_file, LAYOUT_FRAGMENTFULLSCREENMEDIAFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_greetings, LAYOUT_FRAGMENTGREETINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_options, LAYOUT_FRAGMENTINSPECTIONOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instructions, LAYOUT_FRAGMENTINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_params_setup, LAYOUT_FRAGMENTLAUNCHPARAMSSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_warning, LAYOUT_FRAGMENTLAUNCHWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_limits, LAYOUT_FRAGMENTLIMITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_flights, LAYOUT_FRAGMENTLOADFLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_site, LAYOUT_FRAGMENTLOADSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_request, LAYOUT_FRAGMENTLOCATIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lte, LAYOUT_FRAGMENTLTE);
    // fragment_main_screen has three folder variants but only this one entry. Its single internal
    // id, 46, leads to a case that reads the tag to choose among three binding classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_screen, LAYOUT_FRAGMENTMAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_chooser, LAYOUT_FRAGMENTMAPCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery, LAYOUT_FRAGMENTMEDIAGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_computation, LAYOUT_FRAGMENTMISSIONCOMPUTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_creation_method, LAYOUT_FRAGMENTMISSIONCREATIONMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_info, LAYOUT_FRAGMENTMISSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_preview, LAYOUT_FRAGMENTMISSIONPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mission_setup_camera_settings, LAYOUT_FRAGMENTMISSIONSETUPCAMERASETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_map_region_picker, LAYOUT_FRAGMENTOFFLINEMAPREGIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_map_storage, LAYOUT_FRAGMENTOFFLINEMAPSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_account, LAYOUT_FRAGMENTONBOARDINGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_account_login, LAYOUT_FRAGMENTONBOARDINGACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_account_sign_up, LAYOUT_FRAGMENTONBOARDINGACCOUNTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_cloud_sync, LAYOUT_FRAGMENTONBOARDINGCLOUDSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_permissions, LAYOUT_FRAGMENTONBOARDINGPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_settings, LAYOUT_FRAGMENTONBOARDINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_terms, LAYOUT_FRAGMENTONBOARDINGTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_time_code_email, LAYOUT_FRAGMENTONETIMECODEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_time_code_input, LAYOUT_FRAGMENTONETIMECODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payload_connection, LAYOUT_FRAGMENTPAYLOADCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning, LAYOUT_FRAGMENTPLANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_from_flight, LAYOUT_FRAGMENTRECORDFROMFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_type, LAYOUT_FRAGMENTRECORDINGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rth_altitude, LAYOUT_FRAGMENTRTHALTITUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rtk, LAYOUT_FRAGMENTRTK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rtk_menu, LAYOUT_FRAGMENTRTKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rtk_station_settings, LAYOUT_FRAGMENTRTKSTATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rtk_stations, LAYOUT_FRAGMENTRTKSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safety_params, LAYOUT_FRAGMENTSAFETYPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_site, LAYOUT_FRAGMENTSAVESITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_area_for_launch, LAYOUT_FRAGMENTSELECTAREAFORLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_logs, LAYOUT_FRAGMENTSHARELOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_site_details, LAYOUT_FRAGMENTSITEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_matching_editing, LAYOUT_FRAGMENTSMARTMATCHINGEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_start_simulation, LAYOUT_FRAGMENTSTARTSIMULATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sync_details, LAYOUT_FRAGMENTSYNCDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_system_status, LAYOUT_FRAGMENTSYSTEMSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teams, LAYOUT_FRAGMENTTEAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_telemetry, LAYOUT_FRAGMENTTELEMETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_certificate, LAYOUT_FRAGMENTUNLOCKCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_home_location, LAYOUT_FRAGMENTUPDATEHOMELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_login, LAYOUT_FRAGMENTWEBLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_windows, LAYOUT_FRAGMENTWINDOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_thumbnail, LAYOUT_GALLERYTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horizontal_tower_calibration_intro, LAYOUT_HORIZONTALTOWERCALIBRATIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intro_intro, LAYOUT_INTROINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launch_check_box_option, LAYOUT_LAUNCHCHECKBOXOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launch_radio_button_option, LAYOUT_LAUNCHRADIOBUTTONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launch_radio_button_option_with_seek_bar, LAYOUT_LAUNCHRADIOBUTTONOPTIONWITHSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lens_item_view, LAYOUT_LENSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_divider_item_settings_dialog, LAYOUT_LISTDIVIDERITEMSETTINGSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_action_option, LAYOUT_LISTITEMACTIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_app_type, LAYOUT_LISTITEMAPPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_area_multi_selection, LAYOUT_LISTITEMAREAMULTISELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_area_single_selection, LAYOUT_LISTITEMAREASINGLESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_asset_note, LAYOUT_LISTITEMASSETNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_binding_option, LAYOUT_LISTITEMBINDINGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_catalog_group_title, LAYOUT_LISTITEMCATALOGGROUPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_catalog_item, LAYOUT_LISTITEMCATALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cloud_option, LAYOUT_LISTITEMCLOUDOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_code_note, LAYOUT_LISTITEMCODENOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_command_execution, LAYOUT_LISTITEMCOMMANDEXECUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_flight, LAYOUT_LISTITEMFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_flight_log, LAYOUT_LISTITEMFLIGHTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_history, LAYOUT_LISTITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_instruction_option, LAYOUT_LISTITEMINSTRUCTIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_load_flight, LAYOUT_LISTITEMLOADFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_log, LAYOUT_LISTITEMLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu, LAYOUT_LISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu_action, LAYOUT_LISTITEMMENUACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_mission_part, LAYOUT_LISTITEMMISSIONPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_offline_map_fragment_downloaded, LAYOUT_LISTITEMOFFLINEMAPFRAGMENTDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_offline_map_fragment_load_failed, LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_offline_map_fragment_loading, LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_site, LAYOUT_LISTITEMSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_text_item_settings_dialog, LAYOUT_LISTTEXTITEMSETTINGSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_waypoint_info_view, LAYOUT_MANUALWAYPOINTINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_waypoint_param_view, LAYOUT_MANUALWAYPOINTPARAMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_navigation_toolbar, LAYOUT_MAPNAVIGATIONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_search_toolbar, LAYOUT_MAPSEARCHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_toolbar_mission, LAYOUT_MAPTOOLBARMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_window, LAYOUT_MAPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_area_list_item, LAYOUT_MULTIAREALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organization_checklist_item, LAYOUT_ORGANIZATIONCHECKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.osm_import_intro, LAYOUT_OSMIMPORTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payload_item_view, LAYOUT_PAYLOADITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_area_intro, LAYOUT_RECORDAREAINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_line, LAYOUT_RECORDLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_mission, LAYOUT_RECORDMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_pattern_intro, LAYOUT_RECORDPATTERNINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_poi_intro, LAYOUT_RECORDPOIINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_pole_intro, LAYOUT_RECORDPOLEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_polygon, LAYOUT_RECORDPOLYGON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_single_object, LAYOUT_RECORDSINGLEOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_wind_turbine_intro, LAYOUT_RECORDWINDTURBINEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtk_station_title, LAYOUT_RTKSTATIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rtk_station_view, LAYOUT_RTKSTATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_areas_dialog, LAYOUT_SEARCHAREASDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_asset_type_item, LAYOUT_SELECTASSETTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sorting_type, LAYOUT_SORTINGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_simulation_intro, LAYOUT_STARTSIMULATIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.team_item, LAYOUT_TEAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.three_d_window, LAYOUT_THREEDWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.threed_intro, LAYOUT_THREEDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_home_location_intro, LAYOUT_UPDATEHOMELOCATIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vertical_tower_calibration_intro, LAYOUT_VERTICALTOWERCALIBRATIONINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_connect_account_button, LAYOUT_VIEWCONNECTACCOUNTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_gallery_title, LAYOUT_VIEWGALLERYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_file_preview, LAYOUT_VIEWPHOTOFILEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_three_state_check_box, LAYOUT_VIEWTHREESTATECHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_uppercase_white_thin_border_button, LAYOUT_VIEWUPPERCASEWHITETHINBORDERBUTTON);
    // Last put, giving 162 entries, one per LAYOUT_ constant. A layout without a line here is
    // never recognized: getDataBinder returns null for its id without reading the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_file_preview, LAYOUT_VIEWVIDEOFILEPREVIEW);
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case compares the tag with the exact strings
   * for that layout's folder variants and constructs the matching binding class from the component
   * and root view. A tag that names none of them raises IllegalArgumentException. By the time this
   * runs, getDataBinder has rejected a null tag and chosen this method because (internalId - 1) /
   * 50 equals 0.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases are keyed by the internal numbers, so R.layout values never appear in this method.
    // Only the constants from 1 to 50 occur here.
    switch(internalId) {
      // A single-variant layout: only the base folder tag is accepted. Calling equals on the
      // literal rather than on the tag keeps the test well defined for any tag object. A tag
      // string belonging to another layout fails here instead of building the wrong binding.
      case  LAYOUT_ADJUSTABLEINTRO: {
        if ("layout/adjustable_intro_0".equals(tag)) {
          return new AdjustableIntroBindingImpl(component, view);
        }
        // Reached when the layout id is known but the tag names no variant this case lists, for
        // instance the tag string of a different layout. The message appends the tag through its
        // toString.
        throw new IllegalArgumentException("The tag for adjustable_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_CLOSETOOLBUTTON: {
        if ("layout/close_tool_button_0".equals(tag)) {
          return new CloseToolButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for close_tool_button is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGASSETNOTES: {
        if ("layout/dialog_asset_notes_0".equals(tag)) {
          return new DialogAssetNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_asset_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRMCREATEPLUGIN: {
        if ("layout/dialog_confirm_create_plugin_0".equals(tag)) {
          return new DialogConfirmCreatePluginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_create_plugin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOLENAME: {
        if ("layout/dialog_pole_name_0".equals(tag)) {
          return new DialogPoleNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pole_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWINDTURBINENAME: {
        if ("layout/dialog_wind_turbine_name_0".equals(tag)) {
          return new DialogWindTurbineNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wind_turbine_name is invalid. Received: " + tag);
      }
      // direct_at_poi_intro has a base and a layout-land variant, each with its own binding class,
      // and the tag string decides which one is built.
      case  LAYOUT_DIRECTATPOIINTRO: {
        if ("layout/direct_at_poi_intro_0".equals(tag)) {
          return new DirectAtPoiIntroBindingImpl(component, view);
        }
        // The match is exact equality, not a prefix test. Only the full string
        // "layout-land/direct_at_poi_intro_0" builds DirectAtPoiIntroBindingLandImpl.
        if ("layout-land/direct_at_poi_intro_0".equals(tag)) {
          return new DirectAtPoiIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for direct_at_poi_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_DOWNLOADMAPBUTTON: {
        if ("layout/download_map_button_0".equals(tag)) {
          return new DownloadMapButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for download_map_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ELECTRICDCALIBRATIONINTRO: {
        if ("layout/electric_d_calibration_intro_0".equals(tag)) {
          return new ElectricDCalibrationIntroBindingImpl(component, view);
        }
        if ("layout-land/electric_d_calibration_intro_0".equals(tag)) {
          return new ElectricDCalibrationIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for electric_d_calibration_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FLIGHTSMENU: {
        if ("layout/flights_menu_0".equals(tag)) {
          return new FlightsMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flights_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FLYZONECERTIFICATEITEM: {
        if ("layout/fly_zone_certificate_item_0".equals(tag)) {
          return new FlyZoneCertificateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fly_zone_certificate_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FPVWINDOW: {
        if ("layout/fpv_window_0".equals(tag)) {
          return new FpvWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fpv_window is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENT3D: {
        if ("layout/fragment_3d_0".equals(tag)) {
          return new Fragment3dBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_3d is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPTYPE: {
        if ("layout/fragment_app_type_0".equals(tag)) {
          return new FragmentAppTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBINDINGS: {
        if ("layout/fragment_bindings_0".equals(tag)) {
          return new FragmentBindingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bindings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCTANTENNA: {
        if ("layout/fragment_c_t_antenna_0".equals(tag)) {
          return new FragmentCTAntennaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_c_t_antenna is invalid. Received: " + tag);
      }
      // Here the layout-land tag is tested before the base one, the reverse of the
      // direct_at_poi_intro case. Each test is exact string equality and the two strings differ,
      // so the order of the checks never changes which class is built.
      case  LAYOUT_FRAGMENTCALIBRATION: {
        if ("layout-land/fragment_calibration_0".equals(tag)) {
          return new FragmentCalibrationBindingLandImpl(component, view);
        }
        if ("layout/fragment_calibration_0".equals(tag)) {
          return new FragmentCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calibration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERATYPE: {
        if ("layout/fragment_camera_type_0".equals(tag)) {
          return new FragmentCameraTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATALOG: {
        if ("layout/fragment_catalog_0".equals(tag)) {
          return new FragmentCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATALOGLIST: {
        if ("layout/fragment_catalog_list_0".equals(tag)) {
          return new FragmentCatalogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_catalog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCELLTOWER: {
        if ("layout/fragment_cell_tower_0".equals(tag)) {
          return new FragmentCellTowerBindingImpl(component, view);
        }
        if ("layout-land/fragment_cell_tower_0".equals(tag)) {
          return new FragmentCellTowerBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cell_tower is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMEMAIL: {
        if ("layout-land/fragment_confirm_email_0".equals(tag)) {
          return new FragmentConfirmEmailBindingLandImpl(component, view);
        }
        if ("layout/fragment_confirm_email_0".equals(tag)) {
          return new FragmentConfirmEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTION: {
        if ("layout/fragment_connection_0".equals(tag)) {
          return new FragmentConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTROLTYPE: {
        if ("layout/fragment_control_type_0".equals(tag)) {
          return new FragmentControlTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_control_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEACCOUNT: {
        if ("layout/fragment_create_account_0".equals(tag)) {
          return new FragmentCreateAccountBindingImpl(component, view);
        }
        if ("layout-land/fragment_create_account_0".equals(tag)) {
          return new FragmentCreateAccountBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATENEWPASSWORD: {
        if ("layout-land/fragment_create_new_password_0".equals(tag)) {
          return new FragmentCreateNewPasswordBindingLandImpl(component, view);
        }
        if ("layout/fragment_create_new_password_0".equals(tag)) {
          return new FragmentCreateNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCUSTOMGOOGLELOGIN: {
        if ("layout/fragment_custom_google_login_0".equals(tag)) {
          return new FragmentCustomGoogleLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom_google_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATASYNC: {
        if ("layout/fragment_data_sync_0".equals(tag)) {
          return new FragmentDataSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEBUG: {
        if ("layout-land/fragment_debug_0".equals(tag)) {
          return new FragmentDebugBindingLandImpl(component, view);
        }
        if ("layout/fragment_debug_0".equals(tag)) {
          return new FragmentDebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLOADS: {
        if ("layout/fragment_downloads_0".equals(tag)) {
          return new FragmentDownloadsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITMANUALWAYPOINT: {
        if ("layout/fragment_edit_manual_waypoint_0".equals(tag)) {
          return new FragmentEditManualWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_manual_waypoint is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLIGHTLOGS: {
        if ("layout/fragment_flight_logs_0".equals(tag)) {
          return new FragmentFlightLogsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flight_logs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout-land/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingLandImpl(component, view);
        }
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFPV: {
        if ("layout/fragment_fpv_0".equals(tag)) {
          return new FragmentFpvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fpv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFULLSCREENMEDIAFILE: {
        if ("layout/fragment_fullscreen_media_file_0".equals(tag)) {
          return new FragmentFullscreenMediaFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fullscreen_media_file is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGREETINGS: {
        if ("layout-land/fragment_greetings_0".equals(tag)) {
          return new FragmentGreetingsBindingLandImpl(component, view);
        }
        if ("layout/fragment_greetings_0".equals(tag)) {
          return new FragmentGreetingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_greetings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSPECTIONOPTIONS: {
        if ("layout/fragment_inspection_options_0".equals(tag)) {
          return new FragmentInspectionOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inspection_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUCTIONS: {
        if ("layout/fragment_instructions_0".equals(tag)) {
          return new FragmentInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAUNCHPARAMSSETUP: {
        if ("layout/fragment_launch_params_setup_0".equals(tag)) {
          return new FragmentLaunchParamsSetupBindingImpl(component, view);
        }
        if ("layout-land/fragment_launch_params_setup_0".equals(tag)) {
          return new FragmentLaunchParamsSetupBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_launch_params_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAUNCHWARNING: {
        if ("layout-land/fragment_launch_warning_0".equals(tag)) {
          return new FragmentLaunchWarningBindingLandImpl(component, view);
        }
        if ("layout/fragment_launch_warning_0".equals(tag)) {
          return new FragmentLaunchWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_launch_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIMITS: {
        if ("layout/fragment_limits_0".equals(tag)) {
          return new FragmentLimitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_limits is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOADFLIGHTS: {
        if ("layout/fragment_load_flights_0".equals(tag)) {
          return new FragmentLoadFlightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_load_flights is invalid. Received: " + tag);
      }
      // Traced: R.layout.fragment_load_site maps to 43, and (43 - 1) / 50 = 0 sends it to this
      // method. A base tag then builds FragmentLoadSiteBindingImpl and a layout-land tag builds
      // FragmentLoadSiteBindingLandImpl.
      case  LAYOUT_FRAGMENTLOADSITE: {
        if ("layout/fragment_load_site_0".equals(tag)) {
          return new FragmentLoadSiteBindingImpl(component, view);
        }
        if ("layout-land/fragment_load_site_0".equals(tag)) {
          return new FragmentLoadSiteBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_load_site is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONREQUEST: {
        if ("layout/fragment_location_request_0".equals(tag)) {
          return new FragmentLocationRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_request is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLTE: {
        if ("layout/fragment_lte_0".equals(tag)) {
          return new FragmentLteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lte is invalid. Received: " + tag);
      }
      // fragment_main_screen has three variants: layout-sw720dp-land, layout and layout-land. At
      // most one of the three literals can equal a given tag, so testing sw720dp-land first gives
      // it no precedence. The tag alone selects the class.
      case  LAYOUT_FRAGMENTMAINSCREEN: {
        if ("layout-sw720dp-land/fragment_main_screen_0".equals(tag)) {
          return new FragmentMainScreenBindingSw720dpLandImpl(component, view);
        }
        if ("layout/fragment_main_screen_0".equals(tag)) {
          return new FragmentMainScreenBindingImpl(component, view);
        }
        if ("layout-land/fragment_main_screen_0".equals(tag)) {
          return new FragmentMainScreenBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_screen is invalid. Received: " + tag);
      }
      // fragment_map accepts layout-sw600dp, layout and layout-land tags, each mapped to its own
      // class. For example, "layout-sw600dp/fragment_map_0" builds FragmentMapBindingSw600dpImpl.
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout-sw600dp/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        if ("layout-land/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      // fragment_map_chooser has four variants, adding layout-sw600dp-land to three other
      // qualifier sets. A tag must equal one of the four strings in full. A tag with a qualifier
      // set not listed, such as one naming sw720dp, reaches the throw below.
      case  LAYOUT_FRAGMENTMAPCHOOSER: {
        if ("layout-sw600dp/fragment_map_chooser_0".equals(tag)) {
          return new FragmentMapChooserBindingSw600dpImpl(component, view);
        }
        if ("layout-land/fragment_map_chooser_0".equals(tag)) {
          return new FragmentMapChooserBindingLandImpl(component, view);
        }
        if ("layout/fragment_map_chooser_0".equals(tag)) {
          return new FragmentMapChooserBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_map_chooser_0".equals(tag)) {
          return new FragmentMapChooserBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERY: {
        if ("layout/fragment_media_gallery_0".equals(tag)) {
          return new FragmentMediaGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery is invalid. Received: " + tag);
      }
      // fragment_menu takes the same three qualifier sets as fragment_main_screen and likewise
      // builds one class per tag.
      case  LAYOUT_FRAGMENTMENU: {
        if ("layout-sw720dp-land/fragment_menu_0".equals(tag)) {
          return new FragmentMenuBindingSw720dpLandImpl(component, view);
        }
        if ("layout/fragment_menu_0".equals(tag)) {
          return new FragmentMenuBindingImpl(component, view);
        }
        if ("layout-land/fragment_menu_0".equals(tag)) {
          return new FragmentMenuBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that has no case in this method. Because getDataBinder routes
    // by (id - 1) / 50, ids 1 to 50 never get here, and every case above either returns or throws.
    return null;
  }

  /**
   * Second group, internal ids 51 to 100, chosen when (internalId - 1) / 50 equals 1. The cases
   * follow the same pattern as the first group: an exact tag match per folder variant, otherwise
   * IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // fragment_mission_computation has four variants: layout-sw600dp, layout,
      // layout-sw600dp-land and layout-land. A tag of
      // "layout-sw600dp-land/fragment_mission_computation_0" fails the first two tests and builds
      // FragmentMissionComputationBindingSw600dpLandImpl on the third.
      case  LAYOUT_FRAGMENTMISSIONCOMPUTATION: {
        if ("layout-sw600dp/fragment_mission_computation_0".equals(tag)) {
          return new FragmentMissionComputationBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_mission_computation_0".equals(tag)) {
          return new FragmentMissionComputationBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_mission_computation_0".equals(tag)) {
          return new FragmentMissionComputationBindingSw600dpLandImpl(component, view);
        }
        if ("layout-land/fragment_mission_computation_0".equals(tag)) {
          return new FragmentMissionComputationBindingLandImpl(component, view);
        }
        // The message names the resource, not the qualifier set. A rejected sw720dp tag and any
        // other rejected tag produce the same text apart from the received value.
        throw new IllegalArgumentException("The tag for fragment_mission_computation is invalid. Received: " + tag);
      }
      // fragment_mission_creation_method takes the same four qualifier sets as
      // fragment_mission_computation, tested in a different order. With exact matching, the order
      // has no effect on the outcome.
      case  LAYOUT_FRAGMENTMISSIONCREATIONMETHOD: {
        if ("layout-sw600dp/fragment_mission_creation_method_0".equals(tag)) {
          return new FragmentMissionCreationMethodBindingSw600dpImpl(component, view);
        }
        if ("layout-land/fragment_mission_creation_method_0".equals(tag)) {
          return new FragmentMissionCreationMethodBindingLandImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_mission_creation_method_0".equals(tag)) {
          return new FragmentMissionCreationMethodBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_mission_creation_method_0".equals(tag)) {
          return new FragmentMissionCreationMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mission_creation_method is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMISSIONINFO: {
        if ("layout/fragment_mission_info_0".equals(tag)) {
          return new FragmentMissionInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mission_info is invalid. Received: " + tag);
      }
      // fragment_mission_preview has only base and layout-land variants, so any sw600dp tag for it
      // is rejected by the throw below.
      case  LAYOUT_FRAGMENTMISSIONPREVIEW: {
        if ("layout/fragment_mission_preview_0".equals(tag)) {
          return new FragmentMissionPreviewBindingImpl(component, view);
        }
        if ("layout-land/fragment_mission_preview_0".equals(tag)) {
          return new FragmentMissionPreviewBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mission_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMISSIONSETUPCAMERASETTINGS: {
        if ("layout/fragment_mission_setup_camera_settings_0".equals(tag)) {
          return new FragmentMissionSetupCameraSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mission_setup_camera_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFLINEMAPREGIONPICKER: {
        if ("layout-land/fragment_offline_map_region_picker_0".equals(tag)) {
          return new FragmentOfflineMapRegionPickerBindingLandImpl(component, view);
        }
        if ("layout/fragment_offline_map_region_picker_0".equals(tag)) {
          return new FragmentOfflineMapRegionPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_map_region_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFLINEMAPSTORAGE: {
        if ("layout/fragment_offline_map_storage_0".equals(tag)) {
          return new FragmentOfflineMapStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offline_map_storage is invalid. Received: " + tag);
      }
      // fragment_onboarding is single-variant, while fragment_onboarding_account and
      // fragment_onboarding_account_login after it also have layout-land forms. Each resource's
      // variants are checked only within its own case.
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new FragmentOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGACCOUNT: {
        if ("layout/fragment_onboarding_account_0".equals(tag)) {
          return new FragmentOnboardingAccountBindingImpl(component, view);
        }
        if ("layout-land/fragment_onboarding_account_0".equals(tag)) {
          return new FragmentOnboardingAccountBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGACCOUNTLOGIN: {
        if ("layout-land/fragment_onboarding_account_login_0".equals(tag)) {
          return new FragmentOnboardingAccountLoginBindingLandImpl(component, view);
        }
        if ("layout/fragment_onboarding_account_login_0".equals(tag)) {
          return new FragmentOnboardingAccountLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_account_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGACCOUNTSIGNUP: {
        if ("layout/fragment_onboarding_account_sign_up_0".equals(tag)) {
          return new FragmentOnboardingAccountSignUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_account_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGCLOUDSYNC: {
        if ("layout/fragment_onboarding_cloud_sync_0".equals(tag)) {
          return new FragmentOnboardingCloudSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_cloud_sync is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGPERMISSIONS: {
        if ("layout/fragment_onboarding_permissions_0".equals(tag)) {
          return new FragmentOnboardingPermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGSETTINGS: {
        if ("layout/fragment_onboarding_settings_0".equals(tag)) {
          return new FragmentOnboardingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGTERMS: {
        if ("layout/fragment_onboarding_terms_0".equals(tag)) {
          return new FragmentOnboardingTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONETIMECODEEMAIL: {
        if ("layout/fragment_one_time_code_email_0".equals(tag)) {
          return new FragmentOneTimeCodeEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_one_time_code_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONETIMECODEINPUT: {
        if ("layout/fragment_one_time_code_input_0".equals(tag)) {
          return new FragmentOneTimeCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_one_time_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYLOADCONNECTION: {
        if ("layout-land/fragment_payload_connection_0".equals(tag)) {
          return new FragmentPayloadConnectionBindingLandImpl(component, view);
        }
        if ("layout/fragment_payload_connection_0".equals(tag)) {
          return new FragmentPayloadConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payload_connection is invalid. Received: " + tag);
      }
      // Traced: R.layout.fragment_planning maps to 69, and (69 - 1) / 50 = 1 sends it here.
      // "layout-land/fragment_planning_0" builds FragmentPlanningBindingLandImpl and
      // "layout/fragment_planning_0" builds FragmentPlanningBindingImpl.
      case  LAYOUT_FRAGMENTPLANNING: {
        if ("layout-land/fragment_planning_0".equals(tag)) {
          return new FragmentPlanningBindingLandImpl(component, view);
        }
        if ("layout/fragment_planning_0".equals(tag)) {
          return new FragmentPlanningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDFROMFLIGHT: {
        if ("layout/fragment_record_from_flight_0".equals(tag)) {
          return new FragmentRecordFromFlightBindingImpl(component, view);
        }
        if ("layout-land/fragment_record_from_flight_0".equals(tag)) {
          return new FragmentRecordFromFlightBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_from_flight is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDINGTYPE: {
        if ("layout/fragment_recording_type_0".equals(tag)) {
          return new FragmentRecordingTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recording_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRTHALTITUDE: {
        if ("layout/fragment_rth_altitude_0".equals(tag)) {
          return new FragmentRthAltitudeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rth_altitude is invalid. Received: " + tag);
      }
      // fragment_rtk has a layout-land form, but fragment_rtk_menu, fragment_rtk_station_settings
      // and fragment_rtk_stations after it accept only their base tags.
      case  LAYOUT_FRAGMENTRTK: {
        if ("layout-land/fragment_rtk_0".equals(tag)) {
          return new FragmentRtkBindingLandImpl(component, view);
        }
        if ("layout/fragment_rtk_0".equals(tag)) {
          return new FragmentRtkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rtk is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRTKMENU: {
        if ("layout/fragment_rtk_menu_0".equals(tag)) {
          return new FragmentRtkMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rtk_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRTKSTATIONSETTINGS: {
        if ("layout/fragment_rtk_station_settings_0".equals(tag)) {
          return new FragmentRtkStationSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rtk_station_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRTKSTATIONS: {
        if ("layout/fragment_rtk_stations_0".equals(tag)) {
          return new FragmentRtkStationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rtk_stations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAFETYPARAMS: {
        if ("layout/fragment_safety_params_0".equals(tag)) {
          return new FragmentSafetyParamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safety_params is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVESITE: {
        if ("layout/fragment_save_site_0".equals(tag)) {
          return new FragmentSaveSiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_save_site is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTAREAFORLAUNCH: {
        if ("layout-land/fragment_select_area_for_launch_0".equals(tag)) {
          return new FragmentSelectAreaForLaunchBindingLandImpl(component, view);
        }
        if ("layout/fragment_select_area_for_launch_0".equals(tag)) {
          return new FragmentSelectAreaForLaunchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_area_for_launch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHARELOGS: {
        if ("layout/fragment_share_logs_0".equals(tag)) {
          return new FragmentShareLogsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_logs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSITEDETAILS: {
        if ("layout-land/fragment_site_details_0".equals(tag)) {
          return new FragmentSiteDetailsBindingLandImpl(component, view);
        }
        if ("layout/fragment_site_details_0".equals(tag)) {
          return new FragmentSiteDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_site_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMARTMATCHINGEDITING: {
        if ("layout/fragment_smart_matching_editing_0".equals(tag)) {
          return new FragmentSmartMatchingEditingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_matching_editing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTARTSIMULATION: {
        if ("layout/fragment_start_simulation_0".equals(tag)) {
          return new FragmentStartSimulationBindingImpl(component, view);
        }
        if ("layout-land/fragment_start_simulation_0".equals(tag)) {
          return new FragmentStartSimulationBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_simulation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSYNCDETAILS: {
        if ("layout/fragment_sync_details_0".equals(tag)) {
          return new FragmentSyncDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sync_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSYSTEMSTATUS: {
        if ("layout/fragment_system_status_0".equals(tag)) {
          return new FragmentSystemStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_system_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEAMS: {
        if ("layout/fragment_teams_0".equals(tag)) {
          return new FragmentTeamsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teams is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTELEMETRY: {
        if ("layout/fragment_telemetry_0".equals(tag)) {
          return new FragmentTelemetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_telemetry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKCERTIFICATE: {
        if ("layout/fragment_unlock_certificate_0".equals(tag)) {
          return new FragmentUnlockCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATE: {
        if ("layout/fragment_update_0".equals(tag)) {
          return new FragmentUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
      }
      // Traced: R.layout.fragment_update_home_location maps to 91, and (91 - 1) / 50 = 1 routes it
      // to this method. The layout-land tag then selects
      // FragmentUpdateHomeLocationBindingLandImpl.
      case  LAYOUT_FRAGMENTUPDATEHOMELOCATION: {
        if ("layout/fragment_update_home_location_0".equals(tag)) {
          return new FragmentUpdateHomeLocationBindingImpl(component, view);
        }
        if ("layout-land/fragment_update_home_location_0".equals(tag)) {
          return new FragmentUpdateHomeLocationBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_home_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBLOGIN: {
        if ("layout/fragment_web_login_0".equals(tag)) {
          return new FragmentWebLoginBindingImpl(component, view);
        }
        if ("layout-land/fragment_web_login_0".equals(tag)) {
          return new FragmentWebLoginBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_login is invalid. Received: " + tag);
      }
      // fragment_windows has three variants, layout-land, layout and layout-sw720dp-land, each
      // with its own binding class. It is the only three-variant layout among ids 51 to 100.
      case  LAYOUT_FRAGMENTWINDOWS: {
        if ("layout-land/fragment_windows_0".equals(tag)) {
          return new FragmentWindowsBindingLandImpl(component, view);
        }
        if ("layout/fragment_windows_0".equals(tag)) {
          return new FragmentWindowsBindingImpl(component, view);
        }
        if ("layout-sw720dp-land/fragment_windows_0".equals(tag)) {
          return new FragmentWindowsBindingSw720dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_windows is invalid. Received: " + tag);
      }
      case  LAYOUT_GALLERYTHUMBNAIL: {
        if ("layout/gallery_thumbnail_0".equals(tag)) {
          return new GalleryThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_thumbnail is invalid. Received: " + tag);
      }
      case  LAYOUT_HORIZONTALTOWERCALIBRATIONINTRO: {
        if ("layout/horizontal_tower_calibration_intro_0".equals(tag)) {
          return new HorizontalTowerCalibrationIntroBindingImpl(component, view);
        }
        if ("layout-land/horizontal_tower_calibration_intro_0".equals(tag)) {
          return new HorizontalTowerCalibrationIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for horizontal_tower_calibration_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_INTROINTRO: {
        if ("layout/intro_intro_0".equals(tag)) {
          return new IntroIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for intro_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHCHECKBOXOPTION: {
        if ("layout/launch_check_box_option_0".equals(tag)) {
          return new LaunchCheckBoxOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_check_box_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHRADIOBUTTONOPTION: {
        if ("layout/launch_radio_button_option_0".equals(tag)) {
          return new LaunchRadioButtonOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_radio_button_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LAUNCHRADIOBUTTONOPTIONWITHSEEKBAR: {
        if ("layout/launch_radio_button_option_with_seek_bar_0".equals(tag)) {
          return new LaunchRadioButtonOptionWithSeekBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for launch_radio_button_option_with_seek_bar is invalid. Received: " + tag);
      }
      // Internal id 100, the last case this method handles. lens_item_view has only a base
      // variant.
      case  LAYOUT_LENSITEMVIEW: {
        if ("layout/lens_item_view_0".equals(tag)) {
          return new LensItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lens_item_view is invalid. Received: " + tag);
      }
    }
    // Fallback for ids outside 51 to 100, which the dispatch never sends here.
    return null;
  }

  /**
   * Third group, internal ids 101 to 150, chosen when (internalId - 1) / 50 equals 2. Only
   * osm_import_intro and record_mission here accept a layout-land tag. Every other case has a
   * single base variant.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 is the first case in this method, since (101 - 1) / 50 = 2.
      case  LAYOUT_LISTDIVIDERITEMSETTINGSDIALOG: {
        if ("layout/list_divider_item_settings_dialog_0".equals(tag)) {
          return new ListDividerItemSettingsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_divider_item_settings_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACTIONOPTION: {
        if ("layout/list_item_action_option_0".equals(tag)) {
          return new ListItemActionOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_action_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMAPPTYPE: {
        if ("layout/list_item_app_type_0".equals(tag)) {
          return new ListItemAppTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_app_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMAREAMULTISELECTION: {
        if ("layout/list_item_area_multi_selection_0".equals(tag)) {
          return new ListItemAreaMultiSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_area_multi_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMAREASINGLESELECTION: {
        if ("layout/list_item_area_single_selection_0".equals(tag)) {
          return new ListItemAreaSingleSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_area_single_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMASSETNOTE: {
        if ("layout/list_item_asset_note_0".equals(tag)) {
          return new ListItemAssetNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_asset_note is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBINDINGOPTION: {
        if ("layout/list_item_binding_option_0".equals(tag)) {
          return new ListItemBindingOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_binding_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCATALOGGROUPTITLE: {
        if ("layout/list_item_catalog_group_title_0".equals(tag)) {
          return new ListItemCatalogGroupTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_catalog_group_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCATALOGITEM: {
        if ("layout/list_item_catalog_item_0".equals(tag)) {
          return new ListItemCatalogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_catalog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCLOUDOPTION: {
        if ("layout/list_item_cloud_option_0".equals(tag)) {
          return new ListItemCloudOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_cloud_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCODENOTE: {
        if ("layout/list_item_code_note_0".equals(tag)) {
          return new ListItemCodeNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_code_note is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOMMANDEXECUTION: {
        if ("layout/list_item_command_execution_0".equals(tag)) {
          return new ListItemCommandExecutionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_command_execution is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMFLIGHT: {
        if ("layout/list_item_flight_0".equals(tag)) {
          return new ListItemFlightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_flight is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMFLIGHTLOG: {
        if ("layout/list_item_flight_log_0".equals(tag)) {
          return new ListItemFlightLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_flight_log is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHISTORY: {
        if ("layout/list_item_history_0".equals(tag)) {
          return new ListItemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_history is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINSTRUCTIONOPTION: {
        if ("layout/list_item_instruction_option_0".equals(tag)) {
          return new ListItemInstructionOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_instruction_option is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLOADFLIGHT: {
        if ("layout/list_item_load_flight_0".equals(tag)) {
          return new ListItemLoadFlightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_load_flight is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLOG: {
        if ("layout/list_item_log_0".equals(tag)) {
          return new ListItemLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_log is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMENU: {
        if ("layout/list_item_menu_0".equals(tag)) {
          return new ListItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMENUACTION: {
        if ("layout/list_item_menu_action_0".equals(tag)) {
          return new ListItemMenuActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_menu_action is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMISSIONPART: {
        if ("layout/list_item_mission_part_0".equals(tag)) {
          return new ListItemMissionPartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_mission_part is invalid. Received: " + tag);
      }
      // The three list_item_offline_map_fragment layouts, ids 122 to 124, are separate resources
      // with separate ids and classes, not variants of one layout. Each case accepts only its own
      // base tag.
      case  LAYOUT_LISTITEMOFFLINEMAPFRAGMENTDOWNLOADED: {
        if ("layout/list_item_offline_map_fragment_downloaded_0".equals(tag)) {
          return new ListItemOfflineMapFragmentDownloadedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_offline_map_fragment_downloaded is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADFAILED: {
        if ("layout/list_item_offline_map_fragment_load_failed_0".equals(tag)) {
          return new ListItemOfflineMapFragmentLoadFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_offline_map_fragment_load_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMOFFLINEMAPFRAGMENTLOADING: {
        if ("layout/list_item_offline_map_fragment_loading_0".equals(tag)) {
          return new ListItemOfflineMapFragmentLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_offline_map_fragment_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSITE: {
        if ("layout/list_item_site_0".equals(tag)) {
          return new ListItemSiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_site is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTTEXTITEMSETTINGSDIALOG: {
        if ("layout/list_text_item_settings_dialog_0".equals(tag)) {
          return new ListTextItemSettingsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_text_item_settings_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MANUALWAYPOINTINFOVIEW: {
        if ("layout/manual_waypoint_info_view_0".equals(tag)) {
          return new ManualWaypointInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manual_waypoint_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MANUALWAYPOINTPARAMVIEW: {
        if ("layout/manual_waypoint_param_view_0".equals(tag)) {
          return new ManualWaypointParamViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manual_waypoint_param_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPNAVIGATIONTOOLBAR: {
        if ("layout/map_navigation_toolbar_0".equals(tag)) {
          return new MapNavigationToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_navigation_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSEARCHTOOLBAR: {
        if ("layout/map_search_toolbar_0".equals(tag)) {
          return new MapSearchToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_search_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPTOOLBARMISSION: {
        if ("layout/map_toolbar_mission_0".equals(tag)) {
          return new MapToolbarMissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_toolbar_mission is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPWINDOW: {
        if ("layout/map_window_0".equals(tag)) {
          return new MapWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_window is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIAREALISTITEM: {
        if ("layout/multi_area_list_item_0".equals(tag)) {
          return new MultiAreaListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_area_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORGANIZATIONCHECKLISTITEM: {
        if ("layout/organization_checklist_item_0".equals(tag)) {
          return new OrganizationChecklistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for organization_checklist_item is invalid. Received: " + tag);
      }
      // osm_import_intro tests its layout-land tag first. Either order yields the same class for a
      // given tag.
      case  LAYOUT_OSMIMPORTINTRO: {
        if ("layout-land/osm_import_intro_0".equals(tag)) {
          return new OsmImportIntroBindingLandImpl(component, view);
        }
        if ("layout/osm_import_intro_0".equals(tag)) {
          return new OsmImportIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for osm_import_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYLOADITEMVIEW: {
        if ("layout/payload_item_view_0".equals(tag)) {
          return new PayloadItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payload_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDAREAINTRO: {
        if ("layout/record_area_intro_0".equals(tag)) {
          return new RecordAreaIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_area_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDLINE: {
        if ("layout/record_line_0".equals(tag)) {
          return new RecordLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_line is invalid. Received: " + tag);
      }
      // Traced: R.layout.record_mission maps to 139, and (139 - 1) / 50 = 2 sends it here. A
      // layout-land tag builds RecordMissionBindingLandImpl and a base tag builds
      // RecordMissionBindingImpl.
      case  LAYOUT_RECORDMISSION: {
        if ("layout-land/record_mission_0".equals(tag)) {
          return new RecordMissionBindingLandImpl(component, view);
        }
        if ("layout/record_mission_0".equals(tag)) {
          return new RecordMissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_mission is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDPATTERNINTRO: {
        if ("layout/record_pattern_intro_0".equals(tag)) {
          return new RecordPatternIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_pattern_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDPOIINTRO: {
        if ("layout/record_poi_intro_0".equals(tag)) {
          return new RecordPoiIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_poi_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDPOLEINTRO: {
        if ("layout/record_pole_intro_0".equals(tag)) {
          return new RecordPoleIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_pole_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDPOLYGON: {
        if ("layout/record_polygon_0".equals(tag)) {
          return new RecordPolygonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_polygon is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDSINGLEOBJECT: {
        if ("layout/record_single_object_0".equals(tag)) {
          return new RecordSingleObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_single_object is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDWINDTURBINEINTRO: {
        if ("layout/record_wind_turbine_intro_0".equals(tag)) {
          return new RecordWindTurbineIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_wind_turbine_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_RTKSTATIONTITLE: {
        if ("layout/rtk_station_title_0".equals(tag)) {
          return new RtkStationTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rtk_station_title is invalid. Received: " + tag);
      }
      case  LAYOUT_RTKSTATIONVIEW: {
        if ("layout/rtk_station_view_0".equals(tag)) {
          return new RtkStationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rtk_station_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHAREASDIALOG: {
        if ("layout/search_areas_dialog_0".equals(tag)) {
          return new SearchAreasDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_areas_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTASSETTYPEITEM: {
        if ("layout/select_asset_type_item_0".equals(tag)) {
          return new SelectAssetTypeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_asset_type_item is invalid. Received: " + tag);
      }
      // sorting_type is id 150, the last one whose quotient (150 - 1) / 50 is 2.
      case  LAYOUT_SORTINGTYPE: {
        if ("layout/sorting_type_0".equals(tag)) {
          return new SortingTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sorting_type is invalid. Received: " + tag);
      }
    }
    // Not reached for ids 101 to 150, because each of their cases returns or throws.
    return null;
  }

  /**
   * Fourth group, internal ids 151 to 162, chosen when (internalId - 1) / 50 equals 3. Five of its
   * twelve cases accept a layout-land tag as well as the base one. The rest accept only the base
   * tag.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // start_simulation_intro takes a base or a layout-land tag, and each builds its own binding
      // class.
      case  LAYOUT_STARTSIMULATIONINTRO: {
        if ("layout/start_simulation_intro_0".equals(tag)) {
          return new StartSimulationIntroBindingImpl(component, view);
        }
        if ("layout-land/start_simulation_intro_0".equals(tag)) {
          return new StartSimulationIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for start_simulation_intro is invalid. Received: " + tag);
      }
      // team_item builds TeamItemBindingLandImpl for the layout-land tag and TeamItemBindingImpl
      // for the base tag.
      case  LAYOUT_TEAMITEM: {
        if ("layout-land/team_item_0".equals(tag)) {
          return new TeamItemBindingLandImpl(component, view);
        }
        if ("layout/team_item_0".equals(tag)) {
          return new TeamItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for team_item is invalid. Received: " + tag);
      }
      case  LAYOUT_THREEDWINDOW: {
        if ("layout/three_d_window_0".equals(tag)) {
          return new ThreeDWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for three_d_window is invalid. Received: " + tag);
      }
      // threed_intro (154) and three_d_window (153) are distinct resources. Only threed_intro has
      // a layout-land variant.
      case  LAYOUT_THREEDINTRO: {
        if ("layout/threed_intro_0".equals(tag)) {
          return new ThreedIntroBindingImpl(component, view);
        }
        if ("layout-land/threed_intro_0".equals(tag)) {
          return new ThreedIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for threed_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_UPDATEHOMELOCATIONINTRO: {
        if ("layout-land/update_home_location_intro_0".equals(tag)) {
          return new UpdateHomeLocationIntroBindingLandImpl(component, view);
        }
        if ("layout/update_home_location_intro_0".equals(tag)) {
          return new UpdateHomeLocationIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for update_home_location_intro is invalid. Received: " + tag);
      }
      // Traced: R.layout.vertical_tower_calibration_intro maps to 156, and (156 - 1) / 50 = 3
      // sends it here. The base tag builds VerticalTowerCalibrationIntroBindingImpl.
      case  LAYOUT_VERTICALTOWERCALIBRATIONINTRO: {
        if ("layout/vertical_tower_calibration_intro_0".equals(tag)) {
          return new VerticalTowerCalibrationIntroBindingImpl(component, view);
        }
        if ("layout-land/vertical_tower_calibration_intro_0".equals(tag)) {
          return new VerticalTowerCalibrationIntroBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vertical_tower_calibration_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONNECTACCOUNTBUTTON: {
        if ("layout/view_connect_account_button_0".equals(tag)) {
          return new ViewConnectAccountButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_connect_account_button is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGALLERYTITLE: {
        if ("layout/view_gallery_title_0".equals(tag)) {
          return new ViewGalleryTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gallery_title is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPHOTOFILEPREVIEW: {
        if ("layout/view_photo_file_preview_0".equals(tag)) {
          return new ViewPhotoFilePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_file_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTHREESTATECHECKBOX: {
        if ("layout/view_three_state_check_box_0".equals(tag)) {
          return new ViewThreeStateCheckBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_three_state_check_box is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUPPERCASEWHITETHINBORDERBUTTON: {
        if ("layout/view_uppercase_white_thin_border_button_0".equals(tag)) {
          return new ViewUppercaseWhiteThinBorderButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_uppercase_white_thin_border_button is invalid. Received: " + tag);
      }
      // Id 162, the highest internal number, so this is the final case of the final group.
      case  LAYOUT_VIEWVIDEOFILEPREVIEW: {
        if ("layout/view_video_file_preview_0".equals(tag)) {
          return new ViewVideoFilePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_file_preview is invalid. Received: " + tag);
      }
    }
    // Fallback for any id outside 151 to 162.
    return null;
  }

  /**
   * Entry point for a single root view. It translates the R.layout id to the internal number,
   * requires a tag on the root view, and uses the number to pick one of four switch methods in
   * blocks of fifty. The result is null if the layout id is unknown. Otherwise a binding is
   * returned or an exception is thrown. For example, R.layout.fragment_map maps to 47, and (47 -
   * 1) / 50 = 0, so internalGetViewDataBinding0 handles it and the tag chooses among three
   * classes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for any layoutId not in the table, including 0 itself.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts known to this mapper go further. An unknown id skips the tag read entirely and
    // falls through to return null, so it never triggers the missing-tag exception.
    if(localizedLayoutId > 0) {
      // The tag, not the layout id, carries the folder variant. It is read once here and passed to
      // whichever switch method handles the id.
      final Object tag = view.getTag();
      // A root view of a known layout with no tag cannot be matched to any variant. This throws a
      // plain RuntimeException, unlike the IllegalArgumentException the cases throw for a tag that
      // is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups internal ids in blocks of fifty: 1 to 50 give 0, 51 to 100 give 1,
      // 101 to 150 give 2, and 151 to 200 give 3. With ids ending at 162, all four cases are used.
      // A quotient of 4 or more has no case and ends at the null below.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Ids 151 to 162. Quotient 3 is the last group with a case.
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for an unknown layout id, or for an internal id whose group has no case.
    return null;
  }

  /**
   * Overload that takes several root views. It returns null when the array is null or empty. For a
   * layout in this table, it first requires a tag on views[0] and throws if the tag is missing. No
   * branch here constructs a binding, so for every input it either throws or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, because indexing an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload, where 0 means the layout is not this
    // mapper's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that did not throw.
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as "layout-land/fragment_map_0", to its R.layout id.
   * Several tags lead to the same id, one per folder variant, so the mapping is many to one and
   * the result cannot tell variants apart. The first call with a non-null tag initializes
   * InnerLayoutIdLookup and runs its static block.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so such a call does not cause
    // InnerLayoutIdLookup to be initialized.
    if (tag == null) {
      return 0;
    }
    // HashMap lookup is exact and case-sensitive. A tag with a suffix other than _0, or with an
    // unlisted qualifier, gets null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag becomes 0, the same value used for unknown ids elsewhere in this class. A
    // found Integer is unboxed to its int value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 25 have names. Any
   * other id, negative or above 25, yields null, because SparseArray.get returns null for a
   * missing key and this method passes that value on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, whose static block fills its 26 entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers to consult besides this one: just the base adapters mapper of the
   * data binding library. Every call creates a new ArrayList and a new mapper instance, so the
   * list a caller gets is its own and can be modified without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with its fully qualified name because that class has the same simple name,
    // DataBinderMapperImpl, as this one. Java does not allow importing a type with the same simple
    // name as the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the table from binding variable id to name. As a static nested class, it is
   * initialized and its static block run only when convertBrIdToString first reads sKeys, not when
   * the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 26 equals the number of entries below: ids 0 through 25, with no
     * gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Id 0 maps to "_all". The named variables follow from 1 in alphabetical order, from
      // actionOptionsAdapter up to viewModel at 25.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionOptionsAdapter");
      sKeys.put(2, "adapter");
      sKeys.put(3, "bindingsAdapter");
      sKeys.put(4, "clickHandler");
      sKeys.put(5, "codeNotesAdapter");
      sKeys.put(6, "flightsLayoutManager");
      sKeys.put(7, "flightsMenuAdapter");
      sKeys.put(8, "fragment");
      sKeys.put(9, "handler");
      sKeys.put(10, "imageSrc");
      sKeys.put(11, "instructionsAdapter");
      sKeys.put(12, "item");
      sKeys.put(13, "mapMissionOverlayHandler");
      sKeys.put(14, "onClickListener");
      sKeys.put(15, "onCloseClick");
      sKeys.put(16, "onDownloadClick");
      sKeys.put(17, "onGotItClick");
      sKeys.put(18, "onSendEmailClick");
      sKeys.put(19, "onStartSimulationClick");
      sKeys.put(20, "onSubmitCodeClick");
      sKeys.put(21, "paramName");
      sKeys.put(22, "paramValue");
      sKeys.put(23, "selectionState");
      sKeys.put(24, "text");
      // viewModel, at id 25, is the highest entry, so convertBrIdToString(26) returns null.
      sKeys.put(25, "viewModel");
    }
  }

  /**
   * Holder for the reverse table from tag string to R.layout id. It is initialized on the first
   * getLayoutId call that passes a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 213 is the exact number of tags listed: 162 base tags, one per layout, plus 51 extra folder
     * variants. The argument is an initial capacity, not a limit. The map still grows if its
     * load-factor threshold is passed while the block runs.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(213);

    static {
      // Each tag string here must match, character for character, a literal in one of the switch
      // methods. Otherwise getLayoutId accepts a tag that getDataBinder rejects, or the reverse.
      sKeys.put("layout/adjustable_intro_0", R.layout.adjustable_intro);
      sKeys.put("layout/close_tool_button_0", R.layout.close_tool_button);
      sKeys.put("layout/dialog_asset_notes_0", R.layout.dialog_asset_notes);
      sKeys.put("layout/dialog_confirm_create_plugin_0", R.layout.dialog_confirm_create_plugin);
      sKeys.put("layout/dialog_pole_name_0", R.layout.dialog_pole_name);
      sKeys.put("layout/dialog_wind_turbine_name_0", R.layout.dialog_wind_turbine_name);
      // Two keys, the base tag and this layout-land tag, map to the same
      // R.layout.direct_at_poi_intro id. getLayoutId therefore returns the same number for both.
      sKeys.put("layout/direct_at_poi_intro_0", R.layout.direct_at_poi_intro);
      sKeys.put("layout-land/direct_at_poi_intro_0", R.layout.direct_at_poi_intro);
      sKeys.put("layout/download_map_button_0", R.layout.download_map_button);
      sKeys.put("layout/electric_d_calibration_intro_0", R.layout.electric_d_calibration_intro);
      sKeys.put("layout-land/electric_d_calibration_intro_0", R.layout.electric_d_calibration_intro);
      sKeys.put("layout/flights_menu_0", R.layout.flights_menu);
      sKeys.put("layout/fly_zone_certificate_item_0", R.layout.fly_zone_certificate_item);
      sKeys.put("layout/fpv_window_0", R.layout.fpv_window);
      sKeys.put("layout/fragment_3d_0", R.layout.fragment_3d);
      sKeys.put("layout/fragment_app_type_0", R.layout.fragment_app_type);
      sKeys.put("layout/fragment_bindings_0", R.layout.fragment_bindings);
      sKeys.put("layout/fragment_c_t_antenna_0", R.layout.fragment_c_t_antenna);
      sKeys.put("layout-land/fragment_calibration_0", R.layout.fragment_calibration);
      sKeys.put("layout/fragment_calibration_0", R.layout.fragment_calibration);
      sKeys.put("layout/fragment_camera_type_0", R.layout.fragment_camera_type);
      sKeys.put("layout/fragment_catalog_0", R.layout.fragment_catalog);
      sKeys.put("layout/fragment_catalog_list_0", R.layout.fragment_catalog_list);
      sKeys.put("layout/fragment_cell_tower_0", R.layout.fragment_cell_tower);
      sKeys.put("layout-land/fragment_cell_tower_0", R.layout.fragment_cell_tower);
      sKeys.put("layout-land/fragment_confirm_email_0", R.layout.fragment_confirm_email);
      sKeys.put("layout/fragment_confirm_email_0", R.layout.fragment_confirm_email);
      sKeys.put("layout/fragment_connection_0", R.layout.fragment_connection);
      sKeys.put("layout/fragment_control_type_0", R.layout.fragment_control_type);
      sKeys.put("layout/fragment_create_account_0", R.layout.fragment_create_account);
      sKeys.put("layout-land/fragment_create_account_0", R.layout.fragment_create_account);
      sKeys.put("layout-land/fragment_create_new_password_0", R.layout.fragment_create_new_password);
      sKeys.put("layout/fragment_create_new_password_0", R.layout.fragment_create_new_password);
      sKeys.put("layout/fragment_custom_google_login_0", R.layout.fragment_custom_google_login);
      sKeys.put("layout/fragment_data_sync_0", R.layout.fragment_data_sync);
      sKeys.put("layout-land/fragment_debug_0", R.layout.fragment_debug);
      sKeys.put("layout/fragment_debug_0", R.layout.fragment_debug);
      sKeys.put("layout/fragment_downloads_0", R.layout.fragment_downloads);
      sKeys.put("layout/fragment_edit_manual_waypoint_0", R.layout.fragment_edit_manual_waypoint);
      sKeys.put("layout/fragment_flight_logs_0", R.layout.fragment_flight_logs);
      sKeys.put("layout-land/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_fpv_0", R.layout.fragment_fpv);
      sKeys.put("layout/fragment_fullscreen_media_file_0", R.layout.fragment_fullscreen_media_file);
      sKeys.put("layout-land/fragment_greetings_0", R.layout.fragment_greetings);
      sKeys.put("layout/fragment_greetings_0", R.layout.fragment_greetings);
      sKeys.put("layout/fragment_inspection_options_0", R.layout.fragment_inspection_options);
      sKeys.put("layout/fragment_instructions_0", R.layout.fragment_instructions);
      sKeys.put("layout/fragment_launch_params_setup_0", R.layout.fragment_launch_params_setup);
      sKeys.put("layout-land/fragment_launch_params_setup_0", R.layout.fragment_launch_params_setup);
      sKeys.put("layout-land/fragment_launch_warning_0", R.layout.fragment_launch_warning);
      sKeys.put("layout/fragment_launch_warning_0", R.layout.fragment_launch_warning);
      sKeys.put("layout/fragment_limits_0", R.layout.fragment_limits);
      sKeys.put("layout/fragment_load_flights_0", R.layout.fragment_load_flights);
      sKeys.put("layout/fragment_load_site_0", R.layout.fragment_load_site);
      sKeys.put("layout-land/fragment_load_site_0", R.layout.fragment_load_site);
      sKeys.put("layout/fragment_location_request_0", R.layout.fragment_location_request);
      sKeys.put("layout/fragment_lte_0", R.layout.fragment_lte);
      // fragment_main_screen contributes three keys, all mapped to R.layout.fragment_main_screen,
      // mirroring the three branches of its switch case.
      sKeys.put("layout-sw720dp-land/fragment_main_screen_0", R.layout.fragment_main_screen);
      sKeys.put("layout/fragment_main_screen_0", R.layout.fragment_main_screen);
      sKeys.put("layout-land/fragment_main_screen_0", R.layout.fragment_main_screen);
      sKeys.put("layout-sw600dp/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout-land/fragment_map_0", R.layout.fragment_map);
      // Four keys for fragment_map_chooser, one per qualifier set, matching the four branches in
      // its case.
      sKeys.put("layout-sw600dp/fragment_map_chooser_0", R.layout.fragment_map_chooser);
      sKeys.put("layout-land/fragment_map_chooser_0", R.layout.fragment_map_chooser);
      sKeys.put("layout/fragment_map_chooser_0", R.layout.fragment_map_chooser);
      sKeys.put("layout-sw600dp-land/fragment_map_chooser_0", R.layout.fragment_map_chooser);
      sKeys.put("layout/fragment_media_gallery_0", R.layout.fragment_media_gallery);
      sKeys.put("layout-sw720dp-land/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout-land/fragment_menu_0", R.layout.fragment_menu);
      // fragment_mission_computation also has four keys. Its four-way case sits in
      // internalGetViewDataBinding1, under internal id 51.
      sKeys.put("layout-sw600dp/fragment_mission_computation_0", R.layout.fragment_mission_computation);
      sKeys.put("layout/fragment_mission_computation_0", R.layout.fragment_mission_computation);
      sKeys.put("layout-sw600dp-land/fragment_mission_computation_0", R.layout.fragment_mission_computation);
      sKeys.put("layout-land/fragment_mission_computation_0", R.layout.fragment_mission_computation);
      sKeys.put("layout-sw600dp/fragment_mission_creation_method_0", R.layout.fragment_mission_creation_method);
      sKeys.put("layout-land/fragment_mission_creation_method_0", R.layout.fragment_mission_creation_method);
      sKeys.put("layout-sw600dp-land/fragment_mission_creation_method_0", R.layout.fragment_mission_creation_method);
      sKeys.put("layout/fragment_mission_creation_method_0", R.layout.fragment_mission_creation_method);
      sKeys.put("layout/fragment_mission_info_0", R.layout.fragment_mission_info);
      sKeys.put("layout/fragment_mission_preview_0", R.layout.fragment_mission_preview);
      sKeys.put("layout-land/fragment_mission_preview_0", R.layout.fragment_mission_preview);
      sKeys.put("layout/fragment_mission_setup_camera_settings_0", R.layout.fragment_mission_setup_camera_settings);
      sKeys.put("layout-land/fragment_offline_map_region_picker_0", R.layout.fragment_offline_map_region_picker);
      sKeys.put("layout/fragment_offline_map_region_picker_0", R.layout.fragment_offline_map_region_picker);
      sKeys.put("layout/fragment_offline_map_storage_0", R.layout.fragment_offline_map_storage);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_onboarding_account_0", R.layout.fragment_onboarding_account);
      sKeys.put("layout-land/fragment_onboarding_account_0", R.layout.fragment_onboarding_account);
      sKeys.put("layout-land/fragment_onboarding_account_login_0", R.layout.fragment_onboarding_account_login);
      sKeys.put("layout/fragment_onboarding_account_login_0", R.layout.fragment_onboarding_account_login);
      sKeys.put("layout/fragment_onboarding_account_sign_up_0", R.layout.fragment_onboarding_account_sign_up);
      sKeys.put("layout/fragment_onboarding_cloud_sync_0", R.layout.fragment_onboarding_cloud_sync);
      sKeys.put("layout/fragment_onboarding_permissions_0", R.layout.fragment_onboarding_permissions);
      sKeys.put("layout/fragment_onboarding_settings_0", R.layout.fragment_onboarding_settings);
      sKeys.put("layout/fragment_onboarding_terms_0", R.layout.fragment_onboarding_terms);
      sKeys.put("layout/fragment_one_time_code_email_0", R.layout.fragment_one_time_code_email);
      sKeys.put("layout/fragment_one_time_code_input_0", R.layout.fragment_one_time_code_input);
      sKeys.put("layout-land/fragment_payload_connection_0", R.layout.fragment_payload_connection);
      sKeys.put("layout/fragment_payload_connection_0", R.layout.fragment_payload_connection);
      sKeys.put("layout-land/fragment_planning_0", R.layout.fragment_planning);
      sKeys.put("layout/fragment_planning_0", R.layout.fragment_planning);
      sKeys.put("layout/fragment_record_from_flight_0", R.layout.fragment_record_from_flight);
      sKeys.put("layout-land/fragment_record_from_flight_0", R.layout.fragment_record_from_flight);
      sKeys.put("layout/fragment_recording_type_0", R.layout.fragment_recording_type);
      sKeys.put("layout/fragment_rth_altitude_0", R.layout.fragment_rth_altitude);
      sKeys.put("layout-land/fragment_rtk_0", R.layout.fragment_rtk);
      sKeys.put("layout/fragment_rtk_0", R.layout.fragment_rtk);
      sKeys.put("layout/fragment_rtk_menu_0", R.layout.fragment_rtk_menu);
      sKeys.put("layout/fragment_rtk_station_settings_0", R.layout.fragment_rtk_station_settings);
      sKeys.put("layout/fragment_rtk_stations_0", R.layout.fragment_rtk_stations);
      sKeys.put("layout/fragment_safety_params_0", R.layout.fragment_safety_params);
      sKeys.put("layout/fragment_save_site_0", R.layout.fragment_save_site);
      sKeys.put("layout-land/fragment_select_area_for_launch_0", R.layout.fragment_select_area_for_launch);
      sKeys.put("layout/fragment_select_area_for_launch_0", R.layout.fragment_select_area_for_launch);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_share_logs_0", R.layout.fragment_share_logs);
      sKeys.put("layout-land/fragment_site_details_0", R.layout.fragment_site_details);
      sKeys.put("layout/fragment_site_details_0", R.layout.fragment_site_details);
      sKeys.put("layout/fragment_smart_matching_editing_0", R.layout.fragment_smart_matching_editing);
      sKeys.put("layout/fragment_start_simulation_0", R.layout.fragment_start_simulation);
      sKeys.put("layout-land/fragment_start_simulation_0", R.layout.fragment_start_simulation);
      sKeys.put("layout/fragment_sync_details_0", R.layout.fragment_sync_details);
      sKeys.put("layout/fragment_system_status_0", R.layout.fragment_system_status);
      sKeys.put("layout/fragment_teams_0", R.layout.fragment_teams);
      sKeys.put("layout/fragment_telemetry_0", R.layout.fragment_telemetry);
      sKeys.put("layout/fragment_unlock_certificate_0", R.layout.fragment_unlock_certificate);
      sKeys.put("layout/fragment_update_0", R.layout.fragment_update);
      sKeys.put("layout/fragment_update_home_location_0", R.layout.fragment_update_home_location);
      sKeys.put("layout-land/fragment_update_home_location_0", R.layout.fragment_update_home_location);
      sKeys.put("layout/fragment_web_login_0", R.layout.fragment_web_login);
      sKeys.put("layout-land/fragment_web_login_0", R.layout.fragment_web_login);
      sKeys.put("layout-land/fragment_windows_0", R.layout.fragment_windows);
      sKeys.put("layout/fragment_windows_0", R.layout.fragment_windows);
      sKeys.put("layout-sw720dp-land/fragment_windows_0", R.layout.fragment_windows);
      sKeys.put("layout/gallery_thumbnail_0", R.layout.gallery_thumbnail);
      sKeys.put("layout/horizontal_tower_calibration_intro_0", R.layout.horizontal_tower_calibration_intro);
      sKeys.put("layout-land/horizontal_tower_calibration_intro_0", R.layout.horizontal_tower_calibration_intro);
      sKeys.put("layout/intro_intro_0", R.layout.intro_intro);
      sKeys.put("layout/launch_check_box_option_0", R.layout.launch_check_box_option);
      sKeys.put("layout/launch_radio_button_option_0", R.layout.launch_radio_button_option);
      sKeys.put("layout/launch_radio_button_option_with_seek_bar_0", R.layout.launch_radio_button_option_with_seek_bar);
      sKeys.put("layout/lens_item_view_0", R.layout.lens_item_view);
      sKeys.put("layout/list_divider_item_settings_dialog_0", R.layout.list_divider_item_settings_dialog);
      sKeys.put("layout/list_item_action_option_0", R.layout.list_item_action_option);
      sKeys.put("layout/list_item_app_type_0", R.layout.list_item_app_type);
      sKeys.put("layout/list_item_area_multi_selection_0", R.layout.list_item_area_multi_selection);
      sKeys.put("layout/list_item_area_single_selection_0", R.layout.list_item_area_single_selection);
      sKeys.put("layout/list_item_asset_note_0", R.layout.list_item_asset_note);
      sKeys.put("layout/list_item_binding_option_0", R.layout.list_item_binding_option);
      sKeys.put("layout/list_item_catalog_group_title_0", R.layout.list_item_catalog_group_title);
      sKeys.put("layout/list_item_catalog_item_0", R.layout.list_item_catalog_item);
      sKeys.put("layout/list_item_cloud_option_0", R.layout.list_item_cloud_option);
      sKeys.put("layout/list_item_code_note_0", R.layout.list_item_code_note);
      sKeys.put("layout/list_item_command_execution_0", R.layout.list_item_command_execution);
      sKeys.put("layout/list_item_flight_0", R.layout.list_item_flight);
      sKeys.put("layout/list_item_flight_log_0", R.layout.list_item_flight_log);
      sKeys.put("layout/list_item_history_0", R.layout.list_item_history);
      sKeys.put("layout/list_item_instruction_option_0", R.layout.list_item_instruction_option);
      sKeys.put("layout/list_item_load_flight_0", R.layout.list_item_load_flight);
      sKeys.put("layout/list_item_log_0", R.layout.list_item_log);
      sKeys.put("layout/list_item_menu_0", R.layout.list_item_menu);
      sKeys.put("layout/list_item_menu_action_0", R.layout.list_item_menu_action);
      sKeys.put("layout/list_item_mission_part_0", R.layout.list_item_mission_part);
      sKeys.put("layout/list_item_offline_map_fragment_downloaded_0", R.layout.list_item_offline_map_fragment_downloaded);
      sKeys.put("layout/list_item_offline_map_fragment_load_failed_0", R.layout.list_item_offline_map_fragment_load_failed);
      sKeys.put("layout/list_item_offline_map_fragment_loading_0", R.layout.list_item_offline_map_fragment_loading);
      sKeys.put("layout/list_item_site_0", R.layout.list_item_site);
      sKeys.put("layout/list_text_item_settings_dialog_0", R.layout.list_text_item_settings_dialog);
      sKeys.put("layout/manual_waypoint_info_view_0", R.layout.manual_waypoint_info_view);
      sKeys.put("layout/manual_waypoint_param_view_0", R.layout.manual_waypoint_param_view);
      sKeys.put("layout/map_navigation_toolbar_0", R.layout.map_navigation_toolbar);
      sKeys.put("layout/map_search_toolbar_0", R.layout.map_search_toolbar);
      sKeys.put("layout/map_toolbar_mission_0", R.layout.map_toolbar_mission);
      sKeys.put("layout/map_window_0", R.layout.map_window);
      sKeys.put("layout/multi_area_list_item_0", R.layout.multi_area_list_item);
      sKeys.put("layout/organization_checklist_item_0", R.layout.organization_checklist_item);
      sKeys.put("layout-land/osm_import_intro_0", R.layout.osm_import_intro);
      sKeys.put("layout/osm_import_intro_0", R.layout.osm_import_intro);
      sKeys.put("layout/payload_item_view_0", R.layout.payload_item_view);
      sKeys.put("layout/record_area_intro_0", R.layout.record_area_intro);
      sKeys.put("layout/record_line_0", R.layout.record_line);
      sKeys.put("layout-land/record_mission_0", R.layout.record_mission);
      sKeys.put("layout/record_mission_0", R.layout.record_mission);
      sKeys.put("layout/record_pattern_intro_0", R.layout.record_pattern_intro);
      sKeys.put("layout/record_poi_intro_0", R.layout.record_poi_intro);
      sKeys.put("layout/record_pole_intro_0", R.layout.record_pole_intro);
      sKeys.put("layout/record_polygon_0", R.layout.record_polygon);
      sKeys.put("layout/record_single_object_0", R.layout.record_single_object);
      sKeys.put("layout/record_wind_turbine_intro_0", R.layout.record_wind_turbine_intro);
      sKeys.put("layout/rtk_station_title_0", R.layout.rtk_station_title);
      sKeys.put("layout/rtk_station_view_0", R.layout.rtk_station_view);
      sKeys.put("layout/search_areas_dialog_0", R.layout.search_areas_dialog);
      sKeys.put("layout/select_asset_type_item_0", R.layout.select_asset_type_item);
      sKeys.put("layout/sorting_type_0", R.layout.sorting_type);
      sKeys.put("layout/start_simulation_intro_0", R.layout.start_simulation_intro);
      sKeys.put("layout-land/start_simulation_intro_0", R.layout.start_simulation_intro);
      sKeys.put("layout-land/team_item_0", R.layout.team_item);
      sKeys.put("layout/team_item_0", R.layout.team_item);
      sKeys.put("layout/three_d_window_0", R.layout.three_d_window);
      sKeys.put("layout/threed_intro_0", R.layout.threed_intro);
      sKeys.put("layout-land/threed_intro_0", R.layout.threed_intro);
      sKeys.put("layout-land/update_home_location_intro_0", R.layout.update_home_location_intro);
      sKeys.put("layout/update_home_location_intro_0", R.layout.update_home_location_intro);
      sKeys.put("layout/vertical_tower_calibration_intro_0", R.layout.vertical_tower_calibration_intro);
      sKeys.put("layout-land/vertical_tower_calibration_intro_0", R.layout.vertical_tower_calibration_intro);
      sKeys.put("layout/view_connect_account_button_0", R.layout.view_connect_account_button);
      sKeys.put("layout/view_gallery_title_0", R.layout.view_gallery_title);
      sKeys.put("layout/view_photo_file_preview_0", R.layout.view_photo_file_preview);
      sKeys.put("layout/view_three_state_check_box_0", R.layout.view_three_state_check_box);
      sKeys.put("layout/view_uppercase_white_thin_border_button_0", R.layout.view_uppercase_white_thin_border_button);
      // Last of the 213 entries. view_video_file_preview, like the other view_ layouts, has only
      // the base tag.
      sKeys.put("layout/view_video_file_preview_0", R.layout.view_video_file_preview);
    }
  }
}
