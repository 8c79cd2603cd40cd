/*
 * Builds the main screen's bottom sheet of input choices: live meeting transcription, video or
 * audio upload from storage, camera video capture and microphone recording. Taps go through
 * permission states whose result callbacks open the system file picker, the video capture intent
 * or the audio record route. The picker callback sorts the chosen file by MIME type. Videos are
 * sent straight to TranscribeAudioActivity, and audio is copied to a cache file and handed to
 * SharedViewModel for the trim sheet. Every route into TranscribeAudioActivity returns through one
 * launcher, which refreshes the media and database lists and may navigate to a premium screen. The
 * remembered clickType and mediaType states link the button handlers, the permission callbacks and
 * the picker callback.
 */
package com.rennerel.transcribe.ui.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.media3.common.util.Log
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.TranscribeAudioActivity
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.mediautils.MediaConversion
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * Gated to Tiramisu (API 33) because of the READ_MEDIA_* permissions, yet the body still branches
 * on SDK_INT below 33. The four view models are passed in and shared with every click handler and
 * launcher declared inside.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BottomSheetContentMainScreen(viewModel: SharedViewModel,navController: NavHostController,dataStoreViewModel: DataStoreViewModel,databaseViewModel: DatabaseFileEntryViewModel) {
    val context = LocalContext.current
    // hasCam, isWriteStorageGranted and isRecordAudioGranted are set on each composition but are
    // not read anywhere else in this function.
    val hasCam = remember { mutableStateOf(false)  }
    val isReadStorageGranted = remember { mutableStateOf(false)  }
    val isWriteStorageGranted = remember { mutableStateOf(false)  }
    val isRecordAudioGranted = remember { mutableStateOf(false)  }
    // recordAudio is written only in the microphone permission callback, from a fresh
    // checkSelfPermission, and gates opening the record screen.
    val recordAudio = remember { mutableStateOf(false)  }
    val isReadVideoGranted = remember { mutableStateOf(false)  }
    // Starts at true, so the crown badge shows until the purchase checks below clear it.
    val isProFeatureGone = remember { mutableStateOf(true)}
    // Holds the picked file's URI as a string. The audio branch parses it back into a Uri before
    // copying the file to cache.
    val videoUri = remember { mutableStateOf("") }
    // Set twice: first by the import permission callback when it opens the picker, then from the
    // picked file's MIME type. The picker callback branches on it.
    val mediaType = remember { mutableStateOf("") }
    // Read by the import permission callback to choose the picker's MIME filter, and by the picker
    // callback to choose which analytics event to log. The click handlers receive it as a
    // MutableState.
    val clickType = remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    // A safe cast, so activity is null when the composition's context is not an Activity.
    // MicrophoneClickHandler receives it as is.
    val activity = context as? Activity


    // Recomputed on every recomposition. The nesting reduces to this: the crown is hidden only
    // when isProPurchased is true and isProPurchasedDeleted is false. For example, purchased=true
    // and deleted=true keeps isProFeatureGone true.
    if(!dataStoreViewModel.isProPurchased.value){
        isProFeatureGone.value = true
    }else{
        if(dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value){
            isProFeatureGone.value = true
        }else{
            // Reached only when purchased is true and deleted is false, so this inner check always
            // passes here.
            if(dataStoreViewModel.isProPurchased.value){
                isProFeatureGone.value = false
            }
        }
    }
    /* ---------- For All the Navigation to Different Screen --------------- */
    val startActivityForResultMainActivity = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        // Shared return point for TranscribeAudioActivity, whether it was started from the picker
        // or from the camera. Results other than RESULT_OK are ignored.
        if(it.resultCode == AppCompatActivity.RESULT_OK) {

            // The result is a string extra whose key comes from a string resource. A null or empty
            // value falls through with no refresh and no navigation.
            val result = it.data?.getStringExtra(context.getString(R.string.resultkey))

            if (result != null && result.isNotEmpty()) {

                // Both recognised results refresh the media list and the three database orderings.
                // Only "premium" navigates onward, and any other string does nothing.
                if (result == context.getString(R.string.premium)) {
                    viewModel.refreshMediaList(true)
                    // OutOfMemoryError is caught separately because it is an Error, not an
                    // Exception. A failure in one query skips the remaining queries but still
                    // reaches the navigation below.
                    try {
                        databaseViewModel.getFilesData_2()
                        databaseViewModel.getFilesDataAToZ_2()
                        databaseViewModel.getFilesDataZToA_2()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Chooses the add-on premium screen when a purchase exists but is flagged
                    // deleted, and the standard premium screen otherwise. launchSingleTop stops
                    // repeated results from stacking copies of the route.
                    if(dataStoreViewModel.isProPurchased.value && dataStoreViewModel.isProPurchasedDeleted.value){
                        navController.navigate(
                            route = Screen.PremiumScreenAddOn.route
                        ) {
                            launchSingleTop = true
                        }
                    }
                    else{
                        navController.navigate(
                            route = Screen.PremiumScreen.route
                        ) {
                            launchSingleTop = true
                        }
                    }

                } else if (result == context.getString(R.string.finish)) {
                    viewModel.refreshMediaList(true)
                    try {
                        databaseViewModel.getFilesData_2()
                        databaseViewModel.getFilesDataAToZ_2()
                        databaseViewModel.getFilesDataZToA_2()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // GetContent returns a single content URI, or null when the user cancels.
    val pickMediaLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        viewModel.isClicked.value = false
        // A null URI gives a null MIME type, which makes both flags false.
        val mimeType = uri?.let { context.contentResolver.getType(it) }
        val isVideo = mimeType?.startsWith("video/") == true
        val isAudio = mimeType?.startsWith("audio/") == true

        if (isVideo) {
            mediaType.value = context.getString(R.string.video)
        }
        if (isAudio) {
            mediaType.value = context.getString(R.string.audio)
        }

        // A cancelled pick (null uri) skips the toast and ends silently. Only a real file that is
        // neither video nor audio shows file_not_supported.
        if (!isVideo && !isAudio) {
            uri?.let {
                Toast.makeText(context, context.getString(R.string.file_not_supported), Toast.LENGTH_SHORT).show()
            }
        } else {
            // Exceptions thrown by metadata reads or file copies in either branch are only
            // printed. The user sees no toast for them.
            try {
                videoUri.value = uri.toString();
                if (mediaType.value == context.getString(R.string.video)) {
                    // getVideoInfo supplies the file size, display name, duration and path used
                    // for the duplicate check and the intent extras.
                    val playerInformation = MediaConversion.getVideoInfo(uri, context)

                    // Duplicates are matched on file size together with display name. ifDataExist
                    // is read right after this call to decide the branch.
                    databaseViewModel.checkIfDataExist(playerInformation.fileSize, playerInformation.displayName)

                    if (!databaseViewModel.ifDataExist.value) {
                        // A zero duration counts as an unreadable video. It logs the fail
                        // analytics event for the active clickType and shows file_not_supported.
                        if (playerInformation.duration != 0L) {
                            // The size is divided by 1024², so the limit is 256 MiB. A
                            // 300,000,000-byte file is about 286.1 and is rejected with
                            // size_warning, while 200,000,000 bytes is about 190.7 and proceeds.
                            if ((playerInformation.fileSize / (1024.0 * 1024.0)) < 256) {
                                val localIntent = Intent(context, TranscribeAudioActivity::class.java)
                                localIntent.putExtra("MediaPath", playerInformation.videoPath)
                                localIntent.putExtra("MediaType", "video")
                                localIntent.putExtra("isFromList", false)
                                // Integer division by 1000 drops the remainder, so a duration of
                                // 90500 is sent as 90. FileId is empty because the file does not
                                // have an entry yet.
                                localIntent.putExtra("duration", playerInformation.duration.toInt() / 1000)
                                localIntent.putExtra("FileId", "")
                                localIntent.putExtra("FileSize", playerInformation.fileSize)
                                // Launched through the shared result launcher, so finishing the
                                // activity triggers the list refresh above. The success analytics
                                // event fires right after the launch, not after the activity
                                // finishes.
                                startActivityForResultMainActivity.launch(localIntent)

                                // Upload analytics
                                if (clickType.value == context.getString(R.string.import_)) {
                                    AnalyticsUtil().analytics(
                                        context,
                                        context.getString(R.string.upload_file_success)
                                    )
                                } else if (clickType.value == context.getString(R.string.video)) {
                                    AnalyticsUtil().analytics(
                                        context,
                                        context.getString(R.string.upload_video_success)
                                    )
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.size_warning),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // Runs after both the launch and the size-warning path, but not for
                            // zero-duration or duplicate files.
                            try {
                                Util().freeMemory()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            if (clickType.value == context.getString(R.string.import_)) {
                                AnalyticsUtil().analytics(
                                    context,
                                    context.getString(R.string.upload_file_fail)
                                )
                            } else if (clickType.value == context.getString(R.string.video)) {
                                AnalyticsUtil().analytics(
                                    context,
                                    context.getString(R.string.upload_video_fail)
                                )
                            }
                            Toast.makeText(
                                context,
                                context.getString(R.string.file_not_supported),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.file_already_exist), Toast.LENGTH_SHORT).show()
                    }
                } else if (mediaType.value == context.getString(R.string.audio)) {
                    // The audio is copied to a cache file first, and the later duration probe and
                    // the trim sheet use that cache path rather than the content URI.
                    val audioFile: File? = MediaConversion.createCacheFileFromUri(context, Uri.parse(videoUri.value))

                    if (audioFile != null) {
                        // The result is compared as an Int, so a fractional part is dropped before
                        // the checks.
                        val audioLength = MediaConversion.getAudioDuration(audioFile.path)
                        Log.d("Sam_test", "audioDuration : " + audioLength)
                        // The last condition alone decides this. Only values above 5000 pass, so
                        // 0, -1 and anything up to 5000 end in file_not_supported, without the
                        // fail analytics event.
                        if (audioLength.toInt() != 0 && audioLength.toInt() != -1 && audioLength.toInt() > 5000) {
                            // Audio does not start TranscribeAudioActivity here. It stores the
                            // cached path and raises the trim bottom sheet flag on
                            // SharedViewModel.
                            viewModel.setAudioUri(audioFile.path)
                            viewModel.setAudioTrimBottomSheet(true)

                            // Upload analytics
                            if (clickType.value == context.getString(R.string.import_)) {
                                AnalyticsUtil().analytics(
                                    context,
                                    context.getString(R.string.upload_file_success)
                                )
                            } else if (clickType.value == context.getString(R.string.audio)) {
                                AnalyticsUtil().analytics(
                                    context,
                                    context.getString(R.string.upload_audio_success)
                                )
                            }

                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.file_not_supported),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Only a failed cache copy logs the audio fail event. It shows no toast,
                        // unlike the too-short case above.
                        if (clickType.value == context.getString(R.string.import_)) {
                            AnalyticsUtil().analytics(
                                context,
                                context.getString(R.string.upload_file_fail)
                            )
                        } else if (clickType.value == context.getString(R.string.audio)) {
                            AnalyticsUtil().analytics(
                                context,
                                context.getString(R.string.upload_audio_fail)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Receives the result of the system video capture intent that the camera permission callback
    // starts.
    val camLauncherActivity = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        // video picked
        if(it.resultCode == AppCompatActivity.RESULT_OK){
            // Launched without awaiting, so the sheet call and building the intent below run
            // concurrently.
            coroutineScope.launch {
                openBottomSheetAfterCamLauncher(viewModel)
            }
            // If the capture returns no URI, playerInformation is null. The intent then carries a
            // null path and null size, and the duration falls back to 0 through the elvis chain.
            val uri: Uri? = it.data?.data
            val playerInformation = uri?.let { it1 -> MediaConversion.getVideoInfo(it1, context) }
            val localIntent = Intent(context, TranscribeAudioActivity::class.java)
            localIntent.putExtra("MediaPath", playerInformation?.videoPath)
            localIntent.putExtra("MediaType", "video")
            // Like the picker path, camera captures are marked as a fresh upload.
            localIntent.putExtra("isFromList", false)
            // Uses the same integer division by 1000 as the picker path, for example 45200 becomes
            // 45.
            localIntent.putExtra("duration", playerInformation?.duration?.toInt()?.div(1000) ?: 0)
            localIntent.putExtra("FileId", "")
            localIntent.putExtra("FileSize", playerInformation?.fileSize)
            startActivityForResultMainActivity.launch(localIntent)
            // Logged as success whenever the capture result is RESULT_OK, even if no URI came
            // back.
            AnalyticsUtil().analytics(
                context,
                context.getString(R.string.upload_camera_success)
            )
            try {
                Util().freeMemory()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            // Any non-OK result, such as the user backing out of the camera, logs the camera fail
            // event.
            AnalyticsUtil().analytics(
                context,
                context.getString(R.string.upload_camera_fail)
            )
        }
    }

    // Permission lists for multiple storage levels
    val multiplePermissionsLists = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // This list feeds the import permission state. On API 33+ it adds the granular media
        // permissions, and the callback then checks only READ_MEDIA_VIDEO from them.
        listOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        // Below API 33, only the legacy storage pair is requested.
        listOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    // The camera needs the camera permission and video read access, with READ_MEDIA_VIDEO on API
    // 33+ or READ_EXTERNAL_STORAGE below.
    val multiplePermissionStateForCamera = rememberMultiplePermissionsState(
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
        },
        onPermissionsResult = { permissionsMap ->
            if (permissionsMap.values.all { it }) {
                // The intent is sent only when every permission in the result map is granted. A
                // single denial shows permission_warning instead.
                val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                // EXTRA_DURATION_LIMIT is in seconds, so recordings stop at three minutes.
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,180);
                camLauncherActivity.launch(takeVideoIntent)
            } else {
                Toast.makeText(context,context.getString(R.string.permission_warning), Toast.LENGTH_SHORT).show()
            }
        }
    )

    // The grant is re-read with checkSelfPermission rather than taken from the callback's boolean
    // argument.
    val micPermissionState = rememberPermissionState(
        permission = Manifest.permission.RECORD_AUDIO,
        onPermissionResult = {
            recordAudio.value = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            if (recordAudio.value) {
                // The try covers only synchronous work. If navigation throws, the microphone fail
                // event is logged, but the success event has already been sent by then.
                try {
                    coroutineScope.launch {
                        openSheetMicrophone(viewModel)
                    }
                    AnalyticsUtil().analytics(
                        context,
                        context.getString(R.string.upload_microphone_success)
                    )
                    // launchSingleTop prevents repeated grants from stacking more than one record
                    // screen.
                    navController.navigate(
                        route = Screen.AudioRecordScreen.route
                    ) {
                        launchSingleTop = true
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    AnalyticsUtil().analytics(
                        context,
                        context.getString(R.string.upload_microphone_fail)
                    )
                }

            }
        }

    )

    /* ---------- Permission Check --------------- */

    hasCam.value = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    // Runs on every recomposition. On API 33+ the legacy storage flags are forced to true, so
    // those devices rely only on the granular media check.
    isReadStorageGranted.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    isWriteStorageGranted.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    isRecordAudioGranted.value = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    // Below API 33 there is no READ_MEDIA_VIDEO permission, so video read access is treated as
    // granted.
    isReadVideoGranted.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

    // The import buttons share this state. clickType decides which picker opens once the
    // permission dialog returns.
    val multiplePermissionStateForImport = rememberMultiplePermissionsState(
        permissions = multiplePermissionsLists,
        onPermissionsResult = { permissionsMap ->
            isReadStorageGranted.value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33+, isReadStorageGranted is always true, so this single check is what
                // gates the picker.
                isReadVideoGranted.value = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED

                // A READ_MEDIA_AUDIO grant alone does not pass this gate, because only the video
                // media permission is tested.
                if (isReadVideoGranted.value && isReadStorageGranted.value) {
                    if (clickType.value == context.getString(R.string.import_)) {
                        try {
                            // The sheet coroutine is started without waiting for it, then the
                            // picker opens.
                            coroutineScope.launch {
                                openBottomSheetAfterMultiplePermission(viewModel)
                            }
                            pickMediaLauncher.launch("*/*")
                            // Written after launch() returns but before the picker's result
                            // arrives. The picker callback then replaces it from the chosen file's
                            // MIME type.
                            mediaType.value = context.getString(R.string.video)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (clickType.value == context.getString(R.string.video)) {
                        try {
                            coroutineScope.launch {
                                openSheetImport2(viewModel)
                            }
                            pickMediaLauncher.launch("video/*")
                            mediaType.value = context.getString(R.string.video)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (clickType.value == context.getString(R.string.audio)) {
                        try {
                            coroutineScope.launch {
                                openSheetImport3(viewModel)
                            }
                            pickMediaLauncher.launch("audio/*")
                            mediaType.value = context.getString(R.string.audio)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.permission_warning), Toast.LENGTH_SHORT).show()
                }
            } else {
                // For devices running below Android 13 (Tiramisu), assume video read permission is granted
                isReadVideoGranted.value = true

                // Below API 33 only READ_EXTERNAL_STORAGE is checked, even though
                // WRITE_EXTERNAL_STORAGE was also requested.
                if (isReadStorageGranted.value) {
                    // Permissions granted, proceed with actions
                    if (clickType.value == context.getString(R.string.import_)) {
                        try {
                            coroutineScope.launch {
                                openSheetImport4(viewModel)
                            }
                            pickMediaLauncher.launch("*/*")
                            // A literal rather than the video string resource. It is overwritten
                            // in the picker callback anyway whenever the file is video or audio.
                            mediaType.value = "video"
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (clickType.value == context.getString(R.string.video)) {
                        try {
                            coroutineScope.launch {
                                openSheetImport5(viewModel)
                            }
                            pickMediaLauncher.launch("video/*")
                            mediaType.value = context.getString(R.string.video)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (clickType.value == context.getString(R.string.audio)) {
                        try {
                            coroutineScope.launch {
                                openSheetImport6(viewModel)
                            }
                            pickMediaLauncher.launch("audio/*")
                            mediaType.value = context.getString(R.string.audio)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // When read storage is denied, the same permission_warning toast shows as on
                    // API 33+.
                    Toast.makeText(context, context.getString(R.string.permission_warning), Toast.LENGTH_SHORT).show()
                }
            }
        }
    )



    // Full width and only as tall as its content, so the sheet's height follows the cards inside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(LocalCustomColorsPalette.current.bottomSheetBackgroundColor)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
        contentAlignment = Alignment.TopStart
    ) {

            // Stacks the grab bar, the meeting card, then two rows of half-width cards.
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
                ) {
                // A short 80×4 dp bar centred at the top of the sheet.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(10.dp)
                        .width(80.dp)
                        .height(4.dp)
                        .align(Alignment.CenterHorizontally),
                    color = LocalCustomColorsPalette.current.dividerColor
                )


                /* ----------Meeting transcribing --------------*/

                androidx.compose.material.Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 5.dp),
                    shape = RoundedCornerShape(16.dp),
                    backgroundColor = LocalCustomColorsPalette.current.bottomViewCardBackgroundColor,
                    border = BorderStroke(
                        1.dp,
                        LocalCustomColorsPalette.current.bottomViewCardBackgroundColor
                    ),
                    elevation = 0.dp,
                ) {
                    // A Box, so the badge card can be laid over the list item's top-end corner.
                    Box(modifier = Modifier.fillMaxWidth()) {
                            BottomSheetListItemsHorizontal(
                                icon = R.drawable.ic_meeting_transcribe,
                                iconTintColor = LocalCustomColorsPalette.current.settingsTabIconColor,
                                text = context.getString(R.string.meeting_transcribe),
                                subTitle = context.getString(R.string.meeting_subtitle),
                                showPadding = false,
                                {
                                    // LiveTranscriptionClick is called with these arguments, and
                                    // the function it returns is invoked at once on each tap.
                                    LiveTranscriptionClick(
                                        context = context,
                                        scope = coroutineScope,
                                        navController = navController,
                                        viewModel = viewModel
                                    )()
                                }
                            )
                            // Corners are rounded only at top-end and bottom-start, so the badge
                            // fits the 16 dp corner of the outer card.
                            androidx.compose.material.Card(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .align(Alignment.TopEnd),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 16.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 16.dp
                                ),
                                backgroundColor = LocalCustomColorsPalette.current.bottomViewTitleColor,
                                contentColor = LocalCustomColorsPalette.current.textBlack,
                                border = null,
                                elevation = 0.dp,
                            ) {
                                MeetingTitleContent(context = context)
                            }
                        }
                }

                /* -------- Upload Video and Audio -------- */
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    /* ---------------------------
                                            -- Upload Video --
                                            --------------------------- */
                    androidx.compose.material.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 5.dp)
                            .weight(.5f),
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalCustomColorsPalette.current.bottomViewCardBackgroundColor,
                        border = BorderStroke(
                            1.dp,
                            LocalCustomColorsPalette.current.bottomViewCardBackgroundColor
                        ),
                        elevation = 0.dp,
                    ) {
                        // On each tap, ImportVideoClick is built and its returned function
                        // invoked. clickType is passed so the import permission callback can pick
                        // the video filter.
                        BottomSheetListItemsVertical(
                            icon = R.drawable.ic_video,
                            iconTintColor = LocalCustomColorsPalette.current.settingsTabIconColor,
                            text = context.getString(R.string.upload_video),
                            subTitle = context.getString(R.string.upload_video_subtitle),
                            showPadding = false,
                            showCrown = false,
                            { ImportVideoClick(context, multiplePermissionStateForImport, clickType)() }
                        )
                    }
                    /* ---------------------------
                                            -- Upload Audio --
                                            --------------------------- */
                    androidx.compose.material.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 5.dp)
                            .weight(.5f)
                            ,
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalCustomColorsPalette.current.bottomViewCardBackgroundColor,
                        border = BorderStroke(
                            1.dp,
                            LocalCustomColorsPalette.current.bottomViewCardBackgroundColor
                        ),
                        elevation = 0.dp,
                    ) {
                        BottomSheetListItemsVertical(
                            icon = R.drawable.ic_music,
                            iconTintColor = LocalCustomColorsPalette.current.settingsTabIconColor,
                            text = context.getString(R.string.upload_audio),
                            subTitle = context.getString(R.string.upload_audio_subtitle),
                            showPadding = false,
                            showCrown = false,
                            { ImportAudioClick(context, multiplePermissionStateForImport, clickType)() }
                        )
                    }

                }
                // Camera and microphone recording

                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    /* ---------------------------
                                            -- Camera Video --
                                            --------------------------- */
                    androidx.compose.material.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 5.dp)
                            .weight(.5f),
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalCustomColorsPalette.current.bottomViewCardBackgroundColor,
                        border = BorderStroke(
                            1.dp,
                            LocalCustomColorsPalette.current.bottomViewCardBackgroundColor
                        ),
                        elevation = 0.dp,
                    ) {
                        // Receives the camera permission state, whose result callback sends the
                        // capture intent. showCrown follows the purchase computation at the top.
                        OpenVideoCameraButton(
                            permissionStateCamera = multiplePermissionStateForCamera,
                            icon = R.drawable.ic_cam,
                            iconTintColor = LocalCustomColorsPalette.current.settingsTabIconColor,
                            text = context.getString(R.string.camera),
                            subTitle = context.getString(R.string.camera_subtitle),
                            showPadding = false,
                            showCrown = isProFeatureGone.value,
                            viewModel = viewModel,
                            navController = navController,
                            dataStoreViewModel = dataStoreViewModel
                        )
                    }
                    /* ----------------------------
                                           -- Microphone --
                                           ------------------------*/
                    androidx.compose.material.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 5.dp)
                            .weight(.5f)
                        ,
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = LocalCustomColorsPalette.current.bottomViewCardBackgroundColor,
                        border = BorderStroke(
                            1.dp,
                            LocalCustomColorsPalette.current.bottomViewCardBackgroundColor
                        ),
                        elevation = 0.dp,
                    ) {
                        // MicrophoneClickHandler receives the permission state and clickType. The mic
                        // permission callback above then opens the record screen once the
                        // permission is granted.
                        BottomSheetListItemsVertical(
                            icon = R.drawable.ic_audio_mic,
                            iconTintColor = LocalCustomColorsPalette.current.settingsTabIconColor,
                            text = context.getString(R.string.microphone),
                            subTitle = context.getString(R.string.microphone_subtitle),
                            showPadding = false,
                            showCrown = isProFeatureGone.value,
                            { MicrophoneClickHandler(dataStoreViewModel,context, micPermissionState, activity, viewModel,navController, coroutineScope, clickType)() }
                        )

                    }
                }

                // Bottom padding below the last row of cards.
                Spacer(modifier = Modifier.padding(bottom = 82.dp))
            }
    }
}

/**
 * The badge in the live transcription card's corner.
 */
@Composable
private fun MeetingTitleContent(context: Context) {
    // The badge text is a literal, unlike the other labels in this file, which come from string
    // resources.
    Text(
        text = "NEW",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
        color = LocalCustomColorsPalette.current.splashBG,
        fontSize = 11.sp,
        fontFamily = Fonts.bold
    )
}
