/*
 * Handles a tap on a parameter in a list by opening a dialog built for that parameter's list of
 * choices or value type, then writes the chosen value back and calls its Update with the activity
 * as listener. onItemClick stores the tapped position in currentIndex and the dialog it builds in
 * the dialog field; the set and delete handlers, the speech update and the photo upload all read
 * those two fields later, and setrList must supply the list before taps do anything. Speech input
 * and photos start activities for result with the request codes below, and their results are
 * handed back through updateSpeechText and uploadPicture. A photo is turned upright from its EXIF
 * tag, scaled, compressed to JPEG and sent as a multipart upload, and the parameter then takes the
 * generated file name.
 */
package com.lorsaro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorsaro.app.common.PicassoHelper;
import com.lorsaro.expert.R;
import com.lorsaro.web.WebServices;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

//--------------------------------------------------------------------------------
// ListenerParams
// click on single parameter, depending on type and values the methods below are used to display various dialogs
//--------------------------------------------------------------------------------

public class ListenerParams implements AdapterView.OnItemClickListener {
    /**
     * Request codes given to startActivityForResult for the camera and for speech recognition, so
     * the two results can be told apart when they reach the activity.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_SPEECH_INPUT = 2;

    /**
     * Both fields hold the same activity; context is also cast to
     * WebServices.OnServicesParmsListener on every Update, so an activity that does not implement
     * that interface makes those calls throw ClassCastException.
     */
    private Context context;
    private Activity activity;

    /**
     * Path of the file the camera is told to write into. takePicture sets it, and uploadPicture
     * clears it after a decoded photo has been sent; null means no capture is waiting.
     */
    private String currentPhotoPath = null;
    /**
     * Position in paramlist of the parameter whose dialog was opened last; set, delete and upload
     * all use it to find the ObjParams to change.
     */
    private int currentIndex = 0;
    // Stored values keep ASCII digits and the Gregorian year, whatever the device's locale.
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private List<ObjParams> paramlist = null;
    /**
     * Dialog built by the latest tap. It is null before any tap and after the image branch that
     * goes straight to the camera; updateSpeechText and the set and delete handlers look up their
     * views in it.
     */
    private Dialog dialog = null;

    public ListenerParams(Activity activity) {
        super();
        context = activity;
        this.activity = activity;
    }
    //---------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------
    // rotateImage
    //--------------------------------------------------------------------------------
    private Bitmap rotateImage(Bitmap source, int angle) {
        // The bitmap is copied through a rotation matrix with filtering on; for 90 or 270 degrees
        // width and height swap, so 4000x3000 becomes 3000x4000.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The source pixels are freed at once, so callers must replace their reference with the
        // returned bitmap and not touch the input again.
        source.recycle();

        return bitmap;
    }

    //--------------------------------------------------------------------------------
    // resizedImage
    //--------------------------------------------------------------------------------
    private static Bitmap resizedImage(Bitmap bitmap, float newWidth, float newHeight) {
        // Scales the bitmap to fit inside the box while keeping its aspect ratio; if either bound
        // is zero or negative it comes back unchanged. Smaller images are scaled up to the box as
        // well.
        if (newHeight > 0 && newWidth > 0) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

            // Whichever side is tighter wins. A 4000x3000 photo has ratio 1.333; for a 1000x2000
            // box, 0.5 < 1.333, so height becomes 1000/1.333 = 750 and the result is 1000x750. A
            // 3000x4000 portrait has ratio 0.75, giving 1000x1333.
            if ((newWidth / newHeight) > ratio) {
                newWidth = newHeight * ratio;
            } else {
                newHeight = newWidth / ratio;
            }

            // The float sizes are truncated toward zero by the int casts.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        }

        return bitmap;
    }

    //--------------------------------------------------------------------------------
    // rotateImageIfRequired
    //--------------------------------------------------------------------------------
    private Bitmap rotateImageIfRequired(Bitmap img, String photoPath) throws IOException {
        // BitmapFactory does not apply the EXIF orientation, so the tag is read from the file on
        // disk; a missing tag counts as normal.
        ExifInterface ei = new ExifInterface(photoPath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three plain rotations are handled; mirrored or transposed orientations reach
        // the default branch and are returned as decoded.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    //--------------------------------------------------------------------------------
    // setrList
    //--------------------------------------------------------------------------------
    public void setrList(List<ObjParams> l) {
        // Kept by reference; positions reported by the adapter index straight into it, so its
        // order must match the rows on screen.
        paramlist = l;
    }

    //--------------------------------------------------------------------------------
    // uploadPicture
    //--------------------------------------------------------------------------------
    public void uploadPicture() {
        // Does nothing when no capture is waiting, for example if it is called again after a photo
        // was already sent.
        if (currentPhotoPath != null) {
            // decodeFile returns null when the file holds no readable image, for example if the
            // capture was cancelled; then nothing is sent and currentPhotoPath stays set.
            Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath);

            if (bitmap != null) {
                try {
                    // rotate image
                    bitmap = rotateImageIfRequired(bitmap, currentPhotoPath);
                } catch (IOException e) {
                    // If EXIF cannot be read, the photo goes on unrotated.
                    e.printStackTrace();
                }

                try {
                    // resize image
                    bitmap = resizedImage(bitmap, 1000, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // compress image
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 90 of 100; the byte array is what the upload sends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                byte[] byteArray = stream.toByteArray();
                // The server-side name is a fresh random UUID unrelated to the local temp file
                // name. The same name becomes the parameter's value and is later passed as param
                // to image.aspx to show the picture.
                String randomUUIDFileName = UUID.randomUUID().toString() + ".jpg";

                // upload image
                Tools.HTTPMultipartRequest("https://" + Application.G_DOMAIN + "/admin/esupport/upload.aspx?username=" + Uri.encode(Application.G_USER_NAME) + "&password=" + Uri.encode(Application.G_USER_PASSWORD), "paramImage", randomUUIDFileName, byteArray, currentPhotoPath);
                // Finds the parameter that was tapped before the camera was started.
                ObjParams objParams = paramlist.get(currentIndex);

                if (objParams != null) {
                    objParams.Value = randomUUIDFileName;
                    // Update is given the activity as the listener for the web service reply.
                    objParams.Update((WebServices.OnServicesParmsListener) context);
                }

                // Cleared only on this path, after the bitmap was decoded and sent.
                currentPhotoPath = null;
            }
        }
    }

    //--------------------------------------------------------------------------------
    // updateSpeechText
    //--------------------------------------------------------------------------------
    public void updateSpeechText(String result) {
        // Recognized text lands only in an open text dialog; if there is no dialog, or its layout
        // has no editTextString, the text is dropped. It replaces the field's contents rather than
        // appending.
        if (dialog != null) {
            EditText textValue = dialog.findViewById(R.id.editTextString);

            if (textValue != null) {
                textValue.setText(result);
            }
        }
    }

    //--------------------------------------------------------------------------------
    // onSpeechSet
    //--------------------------------------------------------------------------------
    private void onSpeechSet() {
        // Free-form model in the device's default language, as a BCP 47 tag, with a prompt taken
        // from resources.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.speech_prompt));

        try {
            // The result comes back to the activity with REQUEST_SPEECH_INPUT; without a
            // recognizer installed the exception shows a short toast instead.
            activity.startActivityForResult(intent, REQUEST_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    //--------------------------------------------------------------------------------
    // onClickDel
    //--------------------------------------------------------------------------------
    private void onClickDel() {
        // Clears both the value and its label before updating. The delete button is only wired
        // when a value exists and the current user created the parameter.
        if (dialog == null) {
            return;
        }

        ObjParams objParams = paramlist.get(currentIndex);

        if (objParams == null) {
            return;
        }

        objParams.Value = "";
        objParams.ValueLabel = "";
        objParams.Update((WebServices.OnServicesParmsListener) context);

        dialog.hide();
        dialog.dismiss();
    }

    //--------------------------------------------------------------------------------
    // onClickSet
    //--------------------------------------------------------------------------------
    private void onClickSet() {
        // Reads the widgets of the open dialog that matches the parameter, stores the value, calls
        // Update and closes the dialog.
        if (dialog == null) {
            return;
        }

        ObjParams objParams = paramlist.get(currentIndex);

        if (objParams == null) {
            return;
        }

        // SET the list selection
        if (objParams.ListValues.size() > 0) {
            // SET the list selection
            SegmentedGroup g = dialog.findViewById(R.id.groupList);

            if (g != null) {
                // Button ids were set to list positions in onItemClick, so the checked id is also
                // the index into ListValues and ListLabels. With nothing checked the id is -1,
                // findViewById returns null, and the value is left as it was.
                int radioButtonID = g.getCheckedRadioButtonId();
                RadioButton rd = dialog.findViewById(g.getCheckedRadioButtonId());

                if (rd != null) {
                    objParams.Value = objParams.ListValues.get(radioButtonID);
                    objParams.ValueLabel = objParams.ListLabels.get(radioButtonID);
                }
            }
        } else {
            // SET the selection for other type
            switch (objParams.ValueType) {
                case "1":
                case "2":
                    EditText editTextNumber = dialog.findViewById(R.id.editTextNumber);

                    if (editTextNumber != null) {
                        // Non-numeric input returns early: nothing is saved and the dialog stays
                        // open so the entry can be fixed. Typed values change Value only, never
                        // ValueLabel.
                        if (Application.isNumeric(editTextNumber.getText().toString())) {
                            objParams.Value = editTextNumber.getText().toString();
                        } else {
                            return;
                        }
                    }
                    break;
                case "3":
                    EditText editTextString = dialog.findViewById(R.id.editTextString);

                    if (editTextString != null) {
                        objParams.Value = editTextString.getText().toString();
                    }
                    break;
                case "5":
                case "6":
                case "7":
                    // The calendar starts at the current moment, so a date-only value keeps the
                    // current clock time and a time-only value keeps today's date.
                    Calendar calendar = Calendar.getInstance();

                    // SET the date portion
                    if (objParams.ValueType.equals("5") || objParams.ValueType.equals("7")) {
                        DatePicker datepicker = dialog.findViewById(R.id.datePickerParam);

                        if (datepicker != null) {
                            int day = datepicker.getDayOfMonth();
                            int month = datepicker.getMonth();
                            int year = datepicker.getYear();

                            // DatePicker and Calendar both count months from 0, so the month
                            // passes through unchanged.
                            calendar.set(year, month, day);
                        }
                    }
                    //SET the time portion
                    if (objParams.ValueType.equals("6") || objParams.ValueType.equals("7")) {
                        TimePicker timePicker = dialog.findViewById(R.id.timePickerParam);

                        if (timePicker != null) {
                            // The date already in the calendar is kept (picked for 7, today for
                            // 6), and hour, minute and a zero second are set; getCurrentHour is on
                            // a 24-hour clock.
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        }
                    }
                    // Formatted with the US-locale pattern, so picking half past two in the
                    // afternoon stores a time part of 14:30:00, after the date in year-month-day
                    // order.
                    objParams.Value = dateformat.format(calendar.getTime());
                    break;
                case "8":
                    // This only starts the camera; uploadPicture sets the value later, so the
                    // Update below runs with the value unchanged.
                    takePicture();
                    break;
            }
        }

        // Reached for every type except rejected numeric input.
        objParams.Update((WebServices.OnServicesParmsListener) context);

        dialog.hide();
        dialog.dismiss();
    }

    //--------------------------------------------------------------------------------
    // takePicture
    //--------------------------------------------------------------------------------
    private void takePicture() {
        // The random UUID is only a prefix; createTempFile appends its own characters before .jpg
        // and creates the empty file in the app's external Pictures folder.
        String randomUUIDFileName = UUID.randomUUID().toString();
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile;

        try {
            photoFile = File.createTempFile(randomUUIDFileName, ".jpg", storageDir);
            // The path is recorded before the camera starts so that uploadPicture can find the
            // file once the result returns.
            currentPhotoPath = photoFile.getAbsolutePath();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(context, "com.lorsaro.expert.fileprovider", photoFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle the capture intent, nothing is started and no message is shown.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Grants the receiving camera app read permission on the content URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    //--------------------------------------------------------------------------------
    // onItemClick
    //--------------------------------------------------------------------------------
    public void onItemClick(AdapterView<?> parent, final View v, final int pos, final long id) {
        // Taps are ignored until setrList has supplied the list.
        if (paramlist == null) {
            return;
        }

        ObjParams p = paramlist.get(pos);

        // A new dialog is built on every tap and stored in the field the handlers read. For a null
        // item it is created but never shown, and currentIndex keeps its old value.
        dialog = new Dialog(context);

        if (p != null) {
            currentIndex = pos;

            // LIST of values
            if (p.ListValues.size() > 0) {
                dialog.setContentView(R.layout.dialog_selectlist);

                final SegmentedGroup g = dialog.findViewById(R.id.groupList);

                if (g != null) {
                    for (int i = 0; i < p.ListValues.size(); i++) {
                        // The button is inflated without a parent, so layout params are set
                        // explicitly; weight 1 gives every choice an equal share of the row.
                        RadioButton rd = (RadioButton) dialog.getLayoutInflater().inflate(R.layout.dialog_selectlist_button, null);

                        rd.setText(p.ListLabels.get(i));
                        // The id is the list position, which onClickSet relies on to read the
                        // choice back.
                        rd.setId(i);
                        rd.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                        // CHECK the corresponding item for the value
                        if (p.Value.trim().length() == 0) {
                            if (p.ListValues.get(i).equals(p.DefaultValue)) {
                                rd.setChecked(true);
                            }
                        } else if (p.ListValues.get(i).equals(p.Value)) {
                            rd.setChecked(true);
                        }
                        // Tapping a choice commits it at once through onClickSet, without the set
                        // button.
                        rd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickSet();
                            }
                        });
                        g.addView(rd);
                    }
                    // Restyles the segmented group now that all its buttons have been added.
                    g.updateBackground();
                }
            }
            // Without list
            else {
                switch (p.ValueType) {
                    // NUMERIC
                    case "1":
                        dialog.setContentView(R.layout.dialog_selectint);

                        EditText editTextNumber = dialog.findViewById(R.id.editTextNumber);

                        if (editTextNumber != null) {
                            // Integer type: only digits can be typed, so no sign and no decimal
                            // point.
                            editTextNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                            editTextNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                            editTextNumber.setText(p.Value);

                            // SET Numeric Default value
                            if (p.Value.trim().length() == 0 && p.DefaultValue.length() > 0) {
                                editTextNumber.setText(p.DefaultValue);
                            }
                        }
                        break;
                    // NUMERIC2
                    case "2":
                        dialog.setContentView(R.layout.dialog_selectint);

                        EditText editTextNumber2 = dialog.findViewById(R.id.editTextNumber);

                        if (editTextNumber2 != null) {
                            // Decimal type allows digits and a point; more than one point can
                            // still be typed, and onClickSet's numeric check catches that.
                            editTextNumber2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editTextNumber2.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                            editTextNumber2.setText(p.Value);

                            // SET Numeric Default value
                            if (p.Value.trim().length() == 0 && p.DefaultValue.length() > 0) {
                                editTextNumber2.setText(p.DefaultValue);
                            }
                        }
                        break;
                    // TEXT
                    case "3":
                        dialog.setContentView(R.layout.dialog_selectstring);

                        EditText editTextString = dialog.findViewById(R.id.editTextString);

                        if (editTextString != null) {
                            FloatingActionButton buttonSpeech = dialog.findViewById(R.id.buttonSpeech);

                            // SET the listener for the text input recognition
                            buttonSpeech.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onSpeechSet();
                                }
                            });

                            // SET Default Value
                            if (p.Value.trim().length() == 0 && p.DefaultValue.length() > 0) {
                                editTextString.setText(p.DefaultValue);
                            }
                            // SET Current Value
                            else {
                                editTextString.setText(p.Value);
                            }
                        }
                        break;
                    // DATE
                    case "5":
                    // TIME
                    case "6":
                    // DATETIME
                    case "7":
                        // GET the current date
                        Calendar calendar = Tools.getCalendarFromISO(p.Value);

                        if (calendar == null) {
                            calendar = Calendar.getInstance();
                        }

                        dialog.setContentView(R.layout.dialog_selecttime);

                        TimePicker timePicker = dialog.findViewById(R.id.timePickerParam);
                        DatePicker datePicker = dialog.findViewById(R.id.datePickerParam);

                        // DATE ONLY
                        if (p.ValueType.equals("5") && timePicker != null) {
                            timePicker.setVisibility(View.GONE);
                        }
                        // TIME ONLY
                        if (p.ValueType.equals("6") && datePicker != null) {
                            datePicker.setVisibility(View.GONE);
                        }

                        // SET current value for the time
                        if (timePicker != null && timePicker.getVisibility() == View.VISIBLE && p.Value.length() > 0) {
                            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                            timePicker.setMinute(calendar.get(Calendar.MINUTE));
                        }

                        // SET current value for the date
                        if (datePicker != null && datePicker.getVisibility() == View.VISIBLE && p.Value.length() > 0) {
                            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        break;
                    // IMAGE
                    case "8":
                        // SHOW existing image
                        if (p.Value.length() > 0) {
                            // An existing image is loaded from the server by its stored file name
                            // and shown in this dialog.
                            dialog.setContentView(R.layout.dialog_selectimg);

                            ImageView imageCamera = dialog.findViewById(R.id.imageCamera);

                            // LOAD image in picasso
                            PicassoHelper.LoadImage("https://" + Application.G_DOMAIN + "/admin/esupport/image.aspx?param=" + p.Value, imageCamera);

                            // SHOW dialog
                            dialog.show();
                            Tools.resizeDialog(activity, dialog, false);
                        } else {
                            // With no image yet there is no dialog: setting the field to null
                            // skips the shared block below, and the camera opens directly.
                            dialog.hide();
                            dialog = null;

                            // ADD a new image
                            takePicture();
                        }
                        break;
                }
            }

            // SET the listener for the action buttons
            if (dialog != null) {
                Button btnValueSet = dialog.findViewById(R.id.btnValueSet);

                if (btnValueSet != null) {
                    btnValueSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickSet();
                        }
                    });
                }

                ImageButton btnValueDel = dialog.findViewById(R.id.btnValueDel);

                // Delete is offered only when a value exists and the current user created the
                // parameter.
                if (p.Value.trim().length() == 0 || !p.CrUserID.equals(Application.G_USER_ID)) {
                    // HIDE the button if is not the creator or the value is empty
                    if (btnValueDel != null) {
                        btnValueDel.setVisibility(View.GONE);
                    }
                } else {
                    if (btnValueDel != null) {
                        btnValueDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickDel();
                            }
                        });
                    }
                }

                // SET the parameter label
                TextView paramName = dialog.findViewById(R.id.paramName);

                if (paramName != null) {
                    paramName.setText(p.Name);
                }

                // Shown first and then resized by Tools.resizeDialog.
                dialog.show();
                Tools.resizeDialog(activity, dialog, false);
            }
        }
    }
}
