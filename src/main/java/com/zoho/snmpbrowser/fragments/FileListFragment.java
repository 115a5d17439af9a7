/*
 * Lets the user pick MIB files through the system document picker or by walking the directory tree
 * from /mnt, and copies each accepted file into the app's external files directory. The picker is
 * registered in onCreate and launched as soon as the view exists. A picker result goes to
 * onFileClick(Intent), while list taps go through onItemClick to readFiles or
 * onFileClick(FileObject). Both paths refill selectedFile and add the name to the activity's
 * external MIB list. CopyFilesTask copies on a background thread, then pops this fragment and
 * posts a "resultFromFileList" fragment result built from selectedFile.
 */
package com.zoho.snmpbrowser.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.FileListAdapter;
import com.zoho.snmpbrowser.model.FileObject;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FileListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Status codes returned by the copy helpers and passed to CopyFilesTask.onPostExecute: 1 for
     * success, -1 for any failure.
     */
    private static final int FILE_COPY_SUCCESSFUL = 1;
    private static final int FILE_COPY_FAILED = -1;
    /**
     * Names chosen in the current pick, cleared on each click and read later by
     * CopyFilesTask.onPostExecute when it builds the result bundle; it holds at most one name.
     */
    private ArrayList<String> selectedFile;
    private FileListAdapter fileListAdapter;
    private ListView fileList;
    private ActionBar actionBar;
    private TextView browseFileTextview;
    private Button loadFromInternalStorage, loadFromSDcard;
    private LinearLayout loadFromLayout;
    private ActivityResultLauncher mGetContent;
    /**
     * Directory shown by the browse list; onItemClick replaces it, so tapping the SD card button
     * again reopens the last folder visited.
     */
    private File currDir;

    public FileListFragment() {
        // Required empty public constructor
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFile = new ArrayList<String>();
        // Directory browsing starts at "/mnt", listed when "Load from SD card" is tapped.
        currDir = new File("/mnt");
        // Registration has to happen here rather than at click time, because the androidx result
        // API only accepts registration before the fragment reaches STARTED.
        regForResult();
    }

    private void regForResult() {
        mGetContent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A null data Intent (for example, the user backed out of the picker)
                        // closes this screen by popping the back stack instead of copying
                        // anything.
                        if (result.getData() != null) {
                            onFileClick(result.getData());

                            // With no target fragment, this screen was opened directly, so it
                            // moves the slider to item 0 and shows MIBsLoadedFragment, handing it
                            // the picker Intent's extras.
                            if(getTargetFragment() == null) {
                                ((SliderBaseActivity)requireActivity()).setItemSelected(0);
                                BaseFragment fragment = new MIBsLoadedFragment();
                                fragment.setArguments(result.getData().getExtras());
                                ((SliderBaseActivity)requireActivity()).switchFragment(fragment);
                            }
                        } else {
                            requireActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The layout holds two panels, the load-from buttons and the browse list; onResume and the
        // SD card click toggle which one is visible.
        View view = inflater.inflate(R.layout.file_list_fragment ,null);
        actionBar=((SliderBaseActivity)getActivity()).getSupportActionBar();
        fileList = view.findViewById(R.id.lv_file_list);
        browseFileTextview = view.findViewById(R.id.browse_files_textview);
        loadFromInternalStorage = view.findViewById(R.id.load_from_internal_storage);
        loadFromSDcard = view.findViewById(R.id.load_from_sd);
        loadFromLayout = view.findViewById(R.id.load_from_layout);

        loadFromInternalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowseFilesFromInternal();
            }
        });

        loadFromSDcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the load-from buttons for the directory list, then fills the list from
                // currDir.
                loadFromLayout.setVisibility(View.GONE);
                browseFileTextview.setVisibility(View.VISIBLE);
                fileList.setVisibility(View.VISIBLE);
                readFiles(currDir);
            }
        });
        fileList.setOnItemClickListener(this);

        return view;
    }

    private void showPermissionAlert() {
        // Builds a dialog whose positive button opens this app's system details page, where
        // storage access can be granted; the NEW_TASK flag starts that settings screen in its own
        // task.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("Please allow access to storage to load MIB files");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Go to settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });
        alertDialog.show();

    }

    private void BrowseFilesFromInternal() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mGetContent.launch(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the picker as soon as the view exists, so the user lands in the document picker
        // before seeing the load-from buttons.
        BrowseFilesFromInternal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the screen to the load-from buttons with the list hidden, and sets
        // the Browse MIBs title and a 4dp action bar elevation.
        loadFromLayout.setVisibility(View.VISIBLE);
        fileList.setVisibility(View.GONE);
        browseFileTextview.setVisibility(View.GONE);
        if(actionBar!=null) {
            actionBar.setTitle(getString(R.string.snmpapiapp_android_title_browse_mibs));
            actionBar.setElevation(UIUtil.DpToPx(requireActivity(), 4.0F));
        }
    }

    private void readFiles(File dir) {
        // listFiles returns null for an unreadable or missing directory; the loop then throws
        // inside the try, the empty catch swallows it, and the list ends up holding only the ".."
        // entry.
        File[] files = dir.listFiles();
        List<FileObject> dirList = new ArrayList<FileObject>();
        List<FileObject> fileList = new ArrayList<FileObject>();
        // entry types: 11 = directory, 12 = parent link, 13 = file
        try {
            for (File file : files) {
                if (file.isDirectory()) {
                    dirList.add(new FileObject(file.getName(), 11, file.getAbsolutePath()));
                } else {
                    fileList.add(new FileObject(file.getName(), 13, file.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
        }
        // Directories and files are sorted separately, and the files are appended after the
        // directories, so all folders come first. Collections.sort relies on FileObject's natural
        // ordering.
        Collections.sort(dirList);
        Collections.sort(fileList);
        dirList.addAll(fileList);
        // The parent link is always inserted at index 0. At the filesystem root getParent is null,
        // which onItemClick treats as a tap that does nothing.
        dirList.add(0, new FileObject("..", 12, dir.getParent()));
        fileListAdapter = new FileListAdapter(getActivity(), R.layout.browse_file_listitem, dirList);
        this.fileList.setAdapter(fileListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        FileObject item = fileListAdapter.getItem(position);
            // A null path comes only from the ".." entry at the root, so the tap is ignored.
            if (item.getPath() == null) {
                return;
            } else {
                // Any entry that is not a directory or parent link is treated as a file pick; the
                // other two navigate by replacing currDir and relisting.
                if (item.getData() != 11 && item.getData() != 12) {
                    onFileClick(item);
                } else {
                    currDir = new File(item.getPath());
                    readFiles(currDir);
                }
            }
    }
    private void onFileClick(FileObject item) {
        File fi = new File(item.getPath());
        String targPath = null;
        // The copy destination is the app-specific directory from getExternalFilesDir(null), which
        // needs no storage permission.
        targPath = requireActivity().getExternalFilesDir(null).getAbsolutePath();
        String path = fi.getParent();
        selectedFile.clear();
        // Only names that pass isMibExtn are recorded and copied; anything else shows a toast and
        // leaves selectedFile empty, because it was cleared just above.
        if(isMibExtn(item.getName().toString())){
            selectedFile.add(item.getName().toString());
            if(path!=targPath) {
                try {
                    // Runs copyFileSecure off the main thread; the name is added to the activity's
                    // list right away, without waiting for the copy to finish.
                    new CopyFilesTask(targPath,fi).execute(); // targPath is external storage path
                    if (!((SliderBaseActivity)getActivity()).getExtMibsList().contains(fi.getName())) {
                        ((SliderBaseActivity)getActivity()).getExtMibsList().add(fi.getName());
                    }
                }catch (Exception e){}
            }
        }else {
            Toast.makeText(getActivity(), "Not a Valid MIB File", Toast.LENGTH_SHORT).show();
        }
    }
    private Integer copyFileFromURI(File destFile ,Intent intent){
        try {
            // The Intent's Uri is resolved through the ContentResolver, so picker results from any
            // document provider can be read as a stream.
            InputStream is = requireContext().getContentResolver()
                    .openInputStream(Objects.requireNonNull(intent.getData()));
            // REPLACE_EXISTING lets a re-pick of the same name overwrite the earlier copy; without
            // it Files.copy throws FileAlreadyExistsException, which would become
            // FILE_COPY_FAILED.
            Files.copy(is, destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if(is != null){
                is.close();
            }
            return  FILE_COPY_SUCCESSFUL;
        } catch (FileNotFoundException e) {
            return FILE_COPY_FAILED;
        } catch (IOException e) {
            return FILE_COPY_FAILED;
        }
    }

    public int copyFileSecure(String destinationPath, File sourceFile) {
        try {
            // Validate and create destination directory securely
            Path baseDestDir = Paths.get(destinationPath).toAbsolutePath().normalize();

            // Sanitize file name and construct path
            String safeFileName = sourceFile.getName().replaceAll("[^a-zA-Z0-9\\.\\-_]", "_");
            // Because the cleaned name can still be "..", the result is normalized before the
            // prefix check. For example, "/data/x" resolved with ".." normalizes to "/data", which
            // fails startsWith and returns FILE_COPY_FAILED.
            Path destFilePath = baseDestDir.resolve(safeFileName).normalize();

            // Check for path traversal attempts
            if (!destFilePath.startsWith(baseDestDir)) {
                return FILE_COPY_FAILED;
            }

            // Create destination directory if it doesn't exist
            Files.createDirectories(baseDestDir);

            // Validate source file
            Path sourcePath = sourceFile.toPath().toAbsolutePath().normalize();
            if (!Files.exists(sourcePath)) {
                return FILE_COPY_FAILED;
            }

            // Copy file using Files API
            Files.copy(sourcePath, destFilePath, StandardCopyOption.REPLACE_EXISTING);
            return FILE_COPY_SUCCESSFUL;

        } catch (Exception e) {
            return FILE_COPY_FAILED;
        }
    }

    private int copyFile(String destPath, File fi){
        try {
            File dest = new File(destPath+File.separator+fi.getName());
            // Copies only when the source exists and the destination's parent path does not
            // contain the file's own name; otherwise it falls through to FILE_COPY_FAILED.
            if (fi.exists() && !dest.getParent().contains(fi.getName())) {
                InputStream in = new FileInputStream(fi.getPath());
                OutputStream out = new FileOutputStream(destPath+File.separator+fi.getName()); // path of external storage
                // Streams the file in 1024-byte chunks until read returns -1.
                byte[] buff = new byte[1024];
                int len;
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }
                in.close();
                out.close();
                return FILE_COPY_SUCCESSFUL;
            }
        }catch (Exception e){return FILE_COPY_FAILED;}
        return FILE_COPY_FAILED;
    }

    private boolean isMibExtn(String sfName) {
        boolean ret = false;
        // Strips any directory part first, so that a dot in a folder name is not read as the
        // extension.
        int inx = sfName.lastIndexOf('/');
        String fName = sfName;
        if (inx != -1) {
            fName = sfName.substring(inx + 1, sfName.length());
        }
        String extn = "";
        int idx = fName.lastIndexOf('.');
        // A name with no dot at all is accepted as a MIB. For example, "IF-MIB" returns true.
        if (idx == -1) {
            return true;
        } else {
            extn = fName.substring(idx + 1, fName.length());
        }
        // "mib" matches in any case, but "txt" and "my" must be lowercase. So "a.MIB" passes,
        // "a.TXT" fails, and "x.tar.gz" fails on "gz".
        if (extn.equalsIgnoreCase("mib") || extn.equals("txt") || extn.equals("my")) {
            ret = true;
        }
        return ret;
    }


    public String getFileName(Uri uri) {
        String result = null;
        // For content Uris, the provider's DISPLAY_NAME column gives the user-visible name.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        // Falls back to the last segment of the Uri path. For example, "/storage/dl/foo.mib" gives
        // "foo.mib".
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
    public File getFilePath(Uri uri) throws IOException {
        // try-with-resources closes the provider stream on every exit, including the thrown
        // exceptions.
        try (InputStream in = requireActivity().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot open input stream for URI");
            }

            // Sanitize filename
            String originalName = getFileName(uri);
            String safeFileName = originalName.replaceAll("[^a-zA-Z0-9\\.\\-_]", "_");

            // The copy goes into the app cache directory under the cleaned name, with the same
            // normalize-and-prefix check used by copyFileSecure.
            Path baseDir = getActivity().getCacheDir().toPath().toAbsolutePath().normalize();
            Path destPath = baseDir.resolve(safeFileName).normalize();

            // Check for path traversal
            if (!destPath.startsWith(baseDir)) {
                throw new SecurityException("File path traversal attempt detected");
            }

            // Create cache directory if needed
            Files.createDirectories(baseDir);

            // Copy file using Files API
            Files.copy(in, destPath, StandardCopyOption.REPLACE_EXISTING);

            File destFile = destPath.toFile();
            // Returns null rather than throwing when the copied path is missing or is not a
            // regular file.
            if (!destFile.exists() ||  !destFile.isFile()) {
                return null;
            }
            return destFile;
        }
    }
    private void onFileClick(Intent data) {
        if(data == null || data.getData() == null) {
            Toast.makeText(getActivity(), "Invalid file data", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri fi = data.getData();
        File externalDir = requireActivity().getExternalFilesDir(null);

        if(externalDir == null) {
            Toast.makeText(getActivity(), "Storage unavailable", Toast.LENGTH_SHORT).show();
            return;
        }

        String fileName = getFileName(fi);
        if(fileName == null || fileName.isEmpty()) {
            Toast.makeText(getActivity(), "Invalid filename", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the same character cleaning as copyFileSecure, so the name stored in selectedFile
        // and the activity list matches the file written to externalDir.
        String safeFileName = fileName.replaceAll("[^a-zA-Z0-9\\.\\-_]", "_");
        File targ = new File(externalDir, safeFileName);

        // Validate path
        Path targetPath = targ.toPath().toAbsolutePath().normalize();
        Path allowedDir = externalDir.toPath().toAbsolutePath().normalize();

        if (!targetPath.startsWith(allowedDir)) {
            Toast.makeText(getActivity(), "Invalid file path detected", Toast.LENGTH_SHORT).show();
            return;
        }

        selectedFile.clear();
        File fi_temp = new File(fi.getPath());
        File tempFile = null;
        // When the Uri's last path segment starts with "msf:", the content is first staged into
        // the cache by getFilePath, and that cached file is then copied.
        if (fi_temp.getName() != null && fi_temp.getName().startsWith("msf:")) {
            try {
                tempFile = getFilePath(fi);
            } catch (FileNotFoundException e) {
                Toast.makeText(getActivity(), "File not found", Toast.LENGTH_SHORT).show();
                return;
            } catch (IOException e) {
                // continue
            }
        }

        // The extension is judged on the display name, not on the cleaned name, though both keep
        // the same dot positions.
        if (isMibExtn(fileName)) {
            selectedFile.add(safeFileName);
            if (!fi_temp.getAbsolutePath().equals(externalDir.getAbsolutePath())) {
                try {
                    if (tempFile != null && tempFile.exists()) {
                        // Staged cache file: copied with copyFileSecure, followed by a cache sweep
                        // through deleteTempFile.
                        new CopyFilesTask(externalDir.getAbsolutePath(), tempFile).execute();
                        deleteTempFile();
                    } else {
                        // No staged file: this constructor sets data, so doInBackground streams
                        // straight from the Uri with copyFileFromURI into targ.
                        new CopyFilesTask(targ, data).execute();
                    }

                    SliderBaseActivity activity = (SliderBaseActivity) getActivity();
                    if (activity != null && !activity.getExtMibsList().contains(safeFileName)) {
                        activity.getExtMibsList().add(safeFileName);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Failed to copy file: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Not a Valid MIB File", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempFile() {
        final File[] files = requireContext().getCacheDir().listFiles();
        if (files != null) {
            for (final File file : files) {
                // Deletes only cache entries whose name contains "temp123"; the return value of
                // delete is ignored.
                if (file.getName().contains("temp123")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Two constructors choose the mode: with an Intent it copies from the Uri, and with a path and
     * File it copies a file on disk. doInBackground picks the mode by checking whether data is
     * non-null.
     */
    private class CopyFilesTask extends AsyncTask<String, Void, Integer> {
        private String destPath;
        private File fi,destFile;
        private Intent data = null;

        CopyFilesTask(String destPath, File fi) {
            this.destPath = destPath;
            this.fi = fi;
        }
        public CopyFilesTask(File destFile, Intent data) {
            this.destFile = destFile;
            this.data = data;
        }

        @Override
        protected Integer doInBackground(String... strings) {

            if (data != null) {
                return copyFileFromURI(destFile,data);
            } else {
                return copyFileSecure(destPath, fi);
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bundle carries the list of chosen names and a directory: the source file's
            // parent in file mode, or the destination's parent in Uri mode.
            bundle.putSerializable("selectedMIBs", selectedFile);
            if (fi != null) {
                bundle.putString("path", fi.getParent());
            } else {
                bundle.putString("path", destFile.getParent());
            }
            intent.putExtras(bundle);
            // If the fragment has detached during the background copy, nothing is posted.
            if (getActivity() == null) {
                return;
            }
            // The back stack is popped first, then the result is set on the activity's fragment
            // manager under "resultFromFileList", where a listener registered with that key
            // receives the bundle.
            getActivity().getSupportFragmentManager().popBackStack();
            requireActivity().getSupportFragmentManager().setFragmentResult("resultFromFileList",bundle);
        }
    }
}
