/*
 * Writes log messages to a file under a home-relative log directory, starting a new file whenever
 * its line count reaches a limit and deleting, or first archiving, the oldest files when there are
 * too many. init reads custom properties, opens the first file through createFileWriter and writes
 * a start header. out and err then either write each line straight through logOne, which counts
 * lines and calls changeFile, or store lines in a circular buffer that flush writes oldest first.
 * Archiving copies a log file into the archive directory and starts a background thread that zips
 * the matching copies; that thread and its caller share several fields guarded by this writer's
 * monitor. Setters flush where needed and report each change to property listeners.
 */
package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 *  A LogWriter that writes messages to rotating log files.
 *  Rotated files can optionally be archived.<br>
 *
 */

public class FileLogWriter extends AbstractLogWriter
{
    /**
     * Header written by changeFileHeader as the first line of each file opened by rotation.
     */
    private static final String LOG_CONTINUED_STR = "~~~~~~~~~~~~~~~~~~~~~~~~ Logging continued ~~~~~~~~~~~~~~~~~~~~~~~~ ";
    
    /**
     * Header written once by newFileHeader as the first line of the file opened in init.
     */
    private static final String LOG_STARTED_STR = "~~~~~~~~~~~~~~~~~~~~~~~~ Logging started ~~~~~~~~~~~~~~~~~~~~~~~~ ";

    /**
     * Resolved against localHome, so a relative value such as the default ends up under the
     * factory's home directory.
     */
    private String logDirectory = "logs"; 

    /**
     * Base name given to FileUtil for counting, rotating and picking files to delete; init sets it
     * from FileName or a random name.
     */
    private String logFileName = null; 

    /**
     * Name used when opening each new file; init sets it equal to logFileName.
     */
    private String currentLogFileName = null;

    /**
     * Upper bound used by howManyToDelete; setMaxFileCount rejects values below 1.
     */
    private int maxFileCount = 10; 

    /**
     * Number of lines after which logOne or err starts a new file; setMaxLineCount rejects values
     * below 10.
     */
    private int maxLineCount = 10000; 

    /**
     * Lines written to the open file, including header lines; reset to 0 just before each
     * rotation.
     */
    private int lineCountInCurrentFile = 0; 

    /**
     * Index of the next free slot in cachedLines; it wraps to 0, so the slot it points at also
     * holds the oldest cached line once the buffer has filled.
     */
    private int cacheLineCount = 0;
    
    /**
     * Decides what checkBufferSize does when the buffer fills: flush it (auto) or wrap and
     * overwrite (manual).
     */
    private int intBufferType = AUTO_FLUSH;
    
    /**
     * When true, deleteFile archives a file before removing it, and archiveFile is allowed to run.
     */
    private boolean archiveStatus = false;
    
    /**
     * Resolved against localHome, like logDirectory.
     */
    private String archiveDirectory = "logs/archive";
    
    /**
     * Zero disables caching so out and err write directly; a positive value is the capacity of
     * cachedLines.
     */
    private int bufferSize = 0;
    
    /**
     * Circular buffer of pending lines; null slots are ones never filled since the last flush and
     * are skipped when writing.
     */
    private String [] cachedLines = null;
    
    // Auto Flush is the Default
    private static final int AUTO_FLUSH = 1;
    
    /**
     * Any FlushMode value other than "Auto" selects this mode in init.
     */
    private static final int MANUAL_FLUSH = 2;

    /**
     * Created in setTheStartUpValues for the log directory; every file-count, rotation and naming
     * query goes through it.
     */
    private FileUtil nfu = null;

    /**
     * The open file; replaced by createFileWriter on each rotation and set to null by close.
     */
    private LogPrintWriter fileWriter = null;

    /**
     * Static, so it is looked up once and then shared by every instance; falls back to "\n" when
     * the property is missing.
     */
    private static String lineSeparator;
    
    /**
     * Day, 1-based month and year last announced; checkDay compares the current date against them
     * to decide when to write a day header.
     */
    private int date = 0;
    private int month = 0;
    private int year = 0;
    
    /**
     * Home directory with a trailing slash; every log and archive path is built by prefixing it.
     */
    private String localHome = null;
    
    /**
     * Reads the writer's custom properties and opens the first log file.
     * @param p the writer properties
     * @exception LogException if the log file cannot be opened
     */
    public void init (LogWriterProperties p) throws LogException
    {
        // Lets the superclass take its share of the properties before the custom ones below are
        // read.
        super.init(p);
        
        localHome = LogFactory.getInstance().getHomeDirectory() + "/";
        
        String lfn = p.getCustomProperty("FileName");
        
        if (lfn != null)
        {
            this.logFileName = lfn ;
        }
        else
        {
            // Without a FileName property a name such as "random_abc.txt" is made, so each such
            // writer likely gets a different file.
            this.logFileName = getRandomFileName();
        }
                
        String maxFileLines = p.getCustomProperty("MaxLineCount");
        
        if (maxFileLines != null)
        {
            // Numeric properties go through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException out of init.
            this.maxLineCount = Integer.parseInt(maxFileLines);
        }

        String maxNumOfFiles = p.getCustomProperty("MaxFileCount");
         
        if (maxNumOfFiles != null)
        {
            this.maxFileCount = Integer.parseInt(maxNumOfFiles);
        }
        
        String bufferSize = p.getCustomProperty("BufferSize");
        
        if(bufferSize != null)
        {
            this.bufferSize = Integer.parseInt(bufferSize);
        }
        
        String dirName = p.getCustomProperty("LogDirectory");
        
        if (dirName != null)
        {
            this.logDirectory = dirName;
        }
        String archiveDirName = p.getCustomProperty("ArchiveDirectory");
        
        if (archiveDirName != null)
        {
            this.archiveDirectory = archiveDirName;
        }
        
        String archiveStatus = p.getCustomProperty("ArchiveStatus");
        
        if(archiveStatus != null)
        {
            // Boolean.valueOf accepts only "true" ignoring case; any other text turns archiving
            // off.
            this.archiveStatus = Boolean.valueOf(archiveStatus).booleanValue();
        }
        
        String bufferType = p.getCustomProperty("FlushMode");
        
        if(bufferType != null)
        {
            // The comparison is case-sensitive, so "auto" selects manual flushing.
            if(bufferType.equals("Auto"))
            {
                intBufferType = AUTO_FLUSH;
            }
            else
            {
                intBufferType = MANUAL_FLUSH;
            }
        }
        
        // Allocated even when the size is 0; the empty array is harmless because out and err
        // bypass it in that case.
        cachedLines = new String[this.bufferSize];
        if (lineSeparator == null)
        {
            lineSeparator = System.getProperty("line.separator");
            if (lineSeparator == null) lineSeparator = "\n";
        }

        // The order matters: the directory and nfu must exist before createFileWriter, and the
        // writer must be open before the header is written.
        currentLogFileName = logFileName;
        setTheStartUpValues();
        createFileWriter();
        newFileHeader();
        // Records today only after the header has already printed the day, so the first message of
        // the day does not print it a second time.
        assignDay();
        
    }
    
	/**
	 * Folds negative values to positive before taking the remainder, e.g. -53 with limit 26 gives
	 * 53 % 26 = 1.
	 */
	private static int getRandomNumber( int limit, Random r )
	{
		int val = r.nextInt();
		if( val < 0 )
			return ( -val % limit );
		return ( val % limit );
	}

	/**
	 * Builds "random_" plus three lowercase letters, each 'a' offset by a value in 0..25, plus
	 * ".txt".
	 */
	private static String getRandomFileName()
	{
		// e.g. "random_abc.txt"
	    Random r = new Random();

		StringBuffer buffRand    = new StringBuffer( "random_" );

		for( int i = 0; i < 3; ++i )
			buffRand.append( (char) (getRandomNumber( 26, r ) + 'a') );
		buffRand.append( ".txt" );
		
		return buffRand.toString();
		}
    
    /**************************************************************************
     *
     * Private Methods
     *
     **************************************************************************/

    private void setTheStartUpValues(){
        // mkdirs creates missing parents and reports failure only through its return value, which
        // is ignored here.
        File dir = new File(localHome + logDirectory);
        dir.mkdirs();
        nfu = new FileUtil(dir);
    }

    /**
     * Opens the next log file: old files are pruned first, the current writer is closed, FileUtil
     * rotates the existing names, and a new stream opens under the pattern name it returns.
     */
    private void createFileWriter() throws LogException {
        // Runs before the close and rotation so that the count of existing files is below
        // maxFileCount when the new one is added.
        howManyToDelete();
        
        try {
            if(fileWriter != null){
                fileWriter.close();
            }

            String logdir = localHome + logDirectory;

            nfu.sortAndRotateFiles(this.currentLogFileName);
            String s = nfu.getFilePattern(currentLogFileName);
            String theExten = null;
            
            // The extension is taken after the last dot and put back after the pattern, e.g.
            // "server.log" keeps ".log"; a name without a dot is used as the bare pattern.
            if(currentLogFileName.indexOf(".") > -1) {
                theExten = currentLogFileName.substring(currentLogFileName.lastIndexOf(".") + 1,currentLogFileName.length());
                fileWriter = new LogPrintWriter(new FileOutputStream(localHome + logDirectory + "/" + s + "." + theExten), true);
            } else {
                fileWriter = new LogPrintWriter(new FileOutputStream(localHome + logDirectory + "/" + s), true);
            }
        } catch (IOException e) {
            System.out.println("FileLogWriter: error opening " +
                               this.currentLogFileName + ":" + e);
            // The message is printed to stdout first, then rethrown wrapped so init or changeFile
            // callers see a LogException.
            throw new LogException("Exception while opening log file", e);
        }
    }
    
    private void assignDay(){
        // Month is stored 1-based to match the comparison made in checkDay.
        Calendar cal = Calendar.getInstance();
        date = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
    }

    private String getDayStartMessage(){
        // Gives a header such as "Messages on Mon, Jan 5, 2009 03:07 PM" between tilde rules,
        // using 12-hour time with an AM/PM marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm aaa");
        return "~~~~~~~~~~~~~ Messages on " + dateFormat.format(new Date()) + " ~~~~~~~~~~~~~";
    }

    private void howManyToDelete(){
        // Negative results are error codes from FileUtil; they are reported, and the loop below
        // then does nothing because its bound is negative.
        int fileCount = nfu.getFileCount(logFileName);

        if ((fileCount == -1) || (fileCount == -2)){
            System.err.println(" Directory Not Present or Invalid Format ");
        }
        // Removes fileCount - maxFileCount + 1 files, e.g. 10 existing with a limit of 10 removes
        // one, leaving room for the file about to be opened.
        for (int i = 0; i <= fileCount - maxFileCount; i++) {
            String fileMax = nfu.getFileMax(logFileName);
            if (!deleteFile(fileMax)){
                System.err.println("File with the name " + fileMax + " not deleted. Log file rotation may not work as expected");
            }
        }
    }

    private boolean deleteFile(String fileName){
        // Archiving happens before the delete so the copy is read while the file still exists; the
        // zip name is the file's pattern plus ".zip".
        if(archiveStatus) {
            String s = nfu.getFilePattern(fileName);
            
            // Making sure the archive directory exists and if it doesn't
            // then one is created.
            String archiveDirName = localHome + archiveDirectory;
            File fle = new File(archiveDirName);
            fle.mkdirs();
            
            // Calling the archive file method to copy the 
            // file under the log directory to the archive directory
            archiveFile(s+ ".zip", fileName);
        }
            
        File dir = new File(localHome,logDirectory);
        File tmp = new File(dir,fileName);
        // Returns false both when the file is missing and when the delete fails, which
        // howManyToDelete reports.
        return tmp.exists() && tmp.delete();
    }

    /**
     * These five fields are shared with the background archiving thread; executionInProgress, read
     * and set under this writer's monitor, lets only one archiving thread do the zipping at a
     * time.
     */
    private String sourceZipFileName;
    private String source;
    private String tmpFile;
    private String curFileName;
    private boolean executionInProgress = false;
    
     /**
      *  Copies the log file to the archive directory and zips the
      *  archived copies in a background thread.
      *  @param archiveFileName the name of the archive file in which you
      *  need to archive the logfiles.
      *  @param fileName is the actual log file name like logfile.txt and so on...
      *  @return true if the file was copied and archiving was started, false otherwise.
      **/
    public synchronized boolean archiveFile(final String archiveFileName, final String fileName) 
    {
        if(!archiveStatus){
            System.err.println("When the Archive status is false, the files cannot be archived");
            return false;
        }
        if(archiveFileName == null || fileName == null || archiveFileName.equals("") || fileName.equals(""))
        {
            System.err.println("The Zip file name or the file name cannot be null or empty");
            return false;
        }
        
        // Copy the log file, with a timestamp in its name, into the
        // archive directory (not zipped).
            
        try 
        {
            // Making sure the archive directory exists and if it doesn't
            // then one is created.
            String archiveDirName = localHome + archiveDirectory;
            
            File fle = new File(archiveDirName);
            fle.mkdirs();
            
            // The source is read from the log directory while the copy goes to the archive
            // directory; the copy's name is the file pattern, a timestamp down to milliseconds and
            // the original extension.
            File tmpFile = new File(localHome + logDirectory,fileName);
            BufferedReader br = new BufferedReader(new FileReader(tmpFile));
            
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy_hh_mm_ss_SSS");
            String dateStr = dateFormat.format(new Date());
            String pat = nfu.getFilePattern(fileName);
            
            if(fileName.indexOf(".") > -1)
            {
                String theExten = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length());
                
                pat = pat + dateStr + "." + theExten;
            }
            else
                pat = pat + dateStr;
            
            
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(new File(localHome + archiveDirectory + "/" + pat))));
            
            String line = null;
            
            // Copies line by line, so line endings in the copy become the platform separator
            // written by println.
            while((line = br.readLine()) != null)
            {
                pw.println(line);
            }
            
            br.close();
            pw.flush();
            pw.close();
        } 
        catch (Exception e) 
        {
            System.err.println("Problem while copying file to temp file under Archive directory");
            e.printStackTrace();
            // Any failure in copying stops here, and no background thread is started.
            return false;
        }
                
        // Set while holding the monitor, but the thread reads them later; a second archiveFile
        // call before the thread reads them replaces the values it will use.
        sourceZipFileName = archiveFileName;
        curFileName = fileName;
        new Thread(new Runnable()
        {
            public void run()
            {
            
            // If another archiving thread is already running, this one exits; the copy just made
            // stays in the archive directory for a later run that lists files matching the same
            // pattern.
            synchronized (FileLogWriter.this)
            {
                if(executionInProgress)
                {
                    return;
                }
                else
                {
                    executionInProgress = true;
                }
            }
            
            String pat = nfu.getFilePattern(curFileName);
            int count = 0;
            
            // Counts archive-directory files whose pattern begins with the log file's pattern, the
            // same test used below to pick files to zip.
            String[] thefiles = new File(localHome + archiveDirectory).list();
                        
            for(int i = 0; i < thefiles.length; i++)
            {
                String fileName = thefiles[i];
                String tempPat = nfu.getFilePattern(fileName);
                if(tempPat.startsWith(pat))
                {
                    count++;
                }
            }
            
            if(count >= 1)
            {
                // source keeps the bare zip name for later comparison and the rename, while
                // sourceZipFileName is temporarily widened to a full path and restored below.
                source = sourceZipFileName; 
                tmpFile = sourceZipFileName + ".tmp";
                
                sourceZipFileName = localHome + archiveDirectory + "/" + sourceZipFileName ;
                boolean built = false;
                try 
                {
                    File f = new File(sourceZipFileName);
                    // A new zip is built in a ".tmp" file and the existing entries copied into it,
                    // so the old archive stays intact until the new one is complete.
                    OutputStream out = new FileOutputStream(sourceZipFileName + ".tmp");
                    ZipOutputStream zout = new ZipOutputStream(out);
                    copyExistingEntries(sourceZipFileName, zout);
                    
                    // executionInProgress stays true for this thread's whole run, so the loop ends
                    // only through the break when two or fewer matching files remain; each pass
                    // rescans to pick up copies added meanwhile.
                    while(executionInProgress)
                    {
                        pat = nfu.getFilePattern(curFileName);
                        
                        count = 0;
                        
                        thefiles = new File(localHome + archiveDirectory).list();
                                    
                        for(int i = 0; i < thefiles.length; i++)
                        {
                            String fileName = thefiles[i];
                            String tempPat = nfu.getFilePattern(fileName);
                            if(tempPat.startsWith(pat))
                            {
                                count++;
                            }
                        }
                        
                        if(count <= 2) break;
                        
                        for(int i = 0; i < thefiles.length; i++)
                        {
                            String fileName = thefiles[i];
                            String tempPat = nfu.getFilePattern(fileName);

                            if(tempPat.startsWith(pat))
                            {
                                // Skips the temporary and existing zip files themselves, matching
                                // by substring on their names.
                                if(fileName.indexOf(tmpFile) > -1 || fileName.indexOf(source) > -1)
                                    continue;
                                ZipEntry entry = new ZipEntry(fileName);
                                zout.putNextEntry(entry);
                                File entryFile = new File(localHome + 
                                                archiveDirectory + "/" + fileName);
                                FileInputStream input = new FileInputStream(entryFile);
                                // available() is taken as the whole file length for these local
                                // files; an empty file gets a "no contents" placeholder so the
                                // entry is never empty.
                                int length = input.available();
                                byte[] data = new byte[length];
                                input.read(data);
                                
                                if(length > 0)
                                    zout.write(data);
                                else
                                    zout.write(new String("no contents").getBytes());
                                
                                input.close();
                                zout.flush();
                                // Each copy is deleted once zipped, which shrinks the match count
                                // checked at the top of the loop.
                                entryFile.delete();
                            }
                        }
                    } 
                    zout.close();
                    out.close();
                    built = true;
                    
                } 
                catch (IOException e) 
                {
                    System.err.println("Problem while moving the files to the Archive");
                    e.printStackTrace();
                }
                
                File tFile = new File(localHome + archiveDirectory + "/" + tmpFile);
                File sFile = new File(localHome + archiveDirectory + "/" + source);
                // The old zip is replaced only when the .tmp was completed. It is deleted first
                // because renameTo may not overwrite an existing file.
                if(built && tFile.exists())
                {
                    sFile.delete();
                    tFile.renameTo(sFile);
                }
                // Restores the bare name so the field holds the same kind of value archiveFile set
                // before the thread ran.
                sourceZipFileName = source;
            }
            synchronized (FileLogWriter.this)
            {
                // Cleared under the monitor so the next archiving thread can proceed; this runs
                // even when the zip could not be built.
                executionInProgress = false;
            }
            }
        }).start();
        return true;
    }
    
    
    private void copyExistingEntries(String sourceZipFileName, ZipOutputStream zout) throws IOException 
    {
        // Nothing is copied when there is no earlier archive yet.
        if(!new File(sourceZipFileName).exists())
        {
            return;
        }
        
        // Probes with ZipInputStream first so that a file with no entries is skipped before it is
        // opened as a ZipFile.
        ZipInputStream zin = new ZipInputStream(new FileInputStream(sourceZipFileName));
        boolean isEntry = (zin.getNextEntry() != null)? true:false;
        zin.close();
        
        if(!isEntry)
            return;
                        
        ZipFile fle = new ZipFile(new File(sourceZipFileName));
        
        Enumeration enu = fle.entries();
        while(enu.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry)enu.nextElement();
			InputStream fin = fle.getInputStream(entry);
			
			// Copy the existing entry into the new archive.
			ZipEntry newEntry = new ZipEntry(entry.getName());
			zout.putNextEntry(newEntry);
			
			while(true)
			{
				byte[] b = new byte[1024];
				int i = fin.read(b);
				if(i < 0)break;
				zout.write(b, 0, i);	
				zout.flush();
			}
			fin.close();
			zout.closeEntry();
        }
        
        fle.close();
    }
    
    
    /**************************************************************************
     *
     * Public (Overriding) Methods
     *
     **************************************************************************/

    public synchronized void out(String logMessage) 

    {
            // With caching on, neither the day header nor rotation is checked here; both happen
            // when flush writes the cached lines.
            if(bufferSize > 0)
            {
                startBuffering(logMessage, null);
                return;
            }
            if(checkDay()){
                String day = getDayStartMessage();
                logOne(day);
            }
            logOne(logMessage);
            flushFileContents();
    }

    public synchronized void err(String logMessage, Throwable th) 
    {
        if(bufferSize > 0)
        {
            startBuffering(logMessage, th);
            return;
        }
        if(checkDay()){
            String day = getDayStartMessage();
            logOne(day);
        }

        logOne(logMessage);
        if (th != null) {
            // The writer counts the trace's lines as it prints, starting from 1, and that count is
            // added to the file total so rotation still triggers.
            fileWriter.lineCount = 1;
            th.printStackTrace(fileWriter);
            lineCountInCurrentFile += fileWriter.lineCount;

        }
        // logOne checks the limit only for its own line, so the stack trace lines need this
        // separate rotation check.
        if (lineCountInCurrentFile >= maxLineCount) {
            lineCountInCurrentFile = 0;
            try
	    {
                changeFile();
	    }
	    catch(LogException e)
	    {
                e.printStackTrace();
	    }
        }
        flushFileContents();
    }
    
    /**
     * Stores the message and then each line of the stack trace, one per slot, calling
     * checkBufferSize after every store so the index never runs past the array.
     */
    private synchronized void startBuffering(String logMessage, Throwable th) 
    {
        // While Caching messages, no need to check the date and print the date 
        // i.e ~~~~~~~ Messages on Monday ~~~~~~~~~~~~~~
        cachedLines[cacheLineCount ++]  = logMessage;
        checkBufferSize();
        if(th == null) return;
        // Error message logging
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        String strExp = sw.getBuffer().toString();
        String theTokens = null;
        // striping off the tokens from strExp and storing them into the cachedLines array.
        StringTokenizer theLastTokens = new StringTokenizer(strExp,System.getProperty("line.separator"));
        while(theLastTokens.hasMoreTokens())
        {
            theTokens = theLastTokens.nextToken();
            cachedLines[cacheLineCount] = theTokens;
            cacheLineCount++;
            checkBufferSize();
        }
    }
    
    private void checkBufferSize()
    {
        // Manual mode only wraps, overwriting the oldest lines until flush is called; e.g. size 3
        // with A, B, C, D leaves D in slot 0 and the index at 1.
        if(intBufferType == MANUAL_FLUSH)
        {
            if(cacheLineCount == bufferSize)
            {
                cacheLineCount = 0;
            }
        }

        else if(cacheLineCount == bufferSize)
        {
           try
           {
                // Auto mode writes the whole full buffer before wrapping, so no line is
                // overwritten.
                flush();
           }
           catch(Exception e)
           {
               e.printStackTrace();
           }
           cacheLineCount = 0;
        }
    }
    
    public synchronized void flush() throws LogException
    {
        try
        {
            if(bufferSize > 0)
            {
                // Writes the buffer oldest first: slots from the index to the end, then slots
                // before it; in the size-3 example above this yields B, C, then D.
                for(int i = cacheLineCount; i < cachedLines.length; i++)
                {
                    // The day is checked per line, so a day header appears where the date changed
                    // relative to the last line written.
                    if(checkDay())
                    {
                        String day = getDayStartMessage();
                        logOne(day);
                    }
                    String theLine = cachedLines[i];
                    if(theLine != null) logOne(theLine);
                }
                
                for(int i = 0; i <= cacheLineCount - 1; i++)
                {
                    if(checkDay())
                    {
                        String day = getDayStartMessage();
                        logOne(day);
                    }
                    String theLine = cachedLines[i];
                    if(theLine != null) logOne(theLine);
                }
                cacheLineCount = 0;
                // A new array clears every slot, so leftover lines are not written again after a
                // later wrap.
                cachedLines = new String[bufferSize];
            }
            flushFileContents();
        }
        catch (Exception ex)
        {
            throw new LogException("Exception while flushing the contents of writer", ex);
        }
    }

    public void close() throws LogException
    {
        try
        {
           // Cached lines are written before the stream closes; after this, fileWriter is null and
           // further writes cannot go through it.
           flush();
	   fileWriter.close();
           fileWriter = null;
        }
        catch (Exception ex)
        {
            throw new LogException("Exception while closing the writer", ex);
        }
    }
    
    public void setFlushMode(String flushMode) 
    {
        String oldFlushMode = (intBufferType == AUTO_FLUSH) ? "Auto" : "Manual"; 
        try {
            // Flushes before switching so lines cached under the old mode are not lost or treated
            // by the new mode's rules.
            flush();
        } catch(Exception e) {
            e.printStackTrace();
        }
             
        String newFlushMode = "Auto";

        // Only the exact text "Manual" selects manual mode; anything else, including "manual",
        // means auto.
        if(flushMode.equals("Manual"))
		{
            intBufferType = MANUAL_FLUSH;
            newFlushMode = "Manual";
        }
		else
            intBufferType = AUTO_FLUSH;

        notifyAllListeners("FlushMode", oldFlushMode, newFlushMode);
    }
    
    public String getFlushMode()
	{
        return ((intBufferType == AUTO_FLUSH) ? "Auto" : "Manual");
    }
    
    public void setBufferSize(int bufferSize) 
    {
        if(bufferSize < 0) 
        {
            System.err.println("Buffer Size cannot be less than 0. So the old value " + this.bufferSize + " is retained");
            return;
        }
        
        int oldBufferSize = this.bufferSize;
        
        try {
            // Flushes with the old array before replacing it, because the new array drops any
            // cached lines.
            flush();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        this.bufferSize = bufferSize;
        
        // A size of 0 leaves an empty array and makes out and err write directly again.
        cachedLines = new String[bufferSize];
        
        notifyAllListeners("BufferSize", String.valueOf(oldBufferSize), String.valueOf(this.bufferSize));
      }
    
    public int getBufferSize() 
    {
        return bufferSize;
    }
    
    /**************************************************************************
     *
     * self-explanatory Private Methods
     *
     **************************************************************************/

    private void logOne(String theLine){
        // Every call counts one line toward rotation, header lines included.
        theLine = theLine + lineSeparator;
        fileWriter.write(theLine, 0, theLine.length());
        lineCountInCurrentFile++;
        // Rotation happens right after the line that reaches the limit, so that line ends the old
        // file; e.g. with 10000 the 10000th line closes it.
        if (lineCountInCurrentFile >= maxLineCount) {
            lineCountInCurrentFile = 0;
            try
	    {
                changeFile();
	    }
	    catch(LogException e)
	    {
                e.printStackTrace();
	    }
        }
    }

    private void changeFile() throws LogException {
        // Headers are written through logOne, so they count toward the new file's total.
        createFileWriter();
        changeFileHeader();
        flushFileContents();
    }

    private void newFileHeader(){
        logOne(LOG_STARTED_STR);
        String day = getDayStartMessage();
        logOne(day);
        flushFileContents();
    }

    private void changeFileHeader(){
        logOne(LOG_CONTINUED_STR);
        String day = getDayStartMessage();
        logOne(day);
        flushFileContents();
    }
    
    /**
     * Called after each direct write so every message reaches the file at once.
     */
    private void flushFileContents() {
        fileWriter.flush();
    }
    
    public String getFileName() 
    {
        return logFileName;
    }
    
    public String getLogDirectory()
    {
        return logDirectory;
    }
    public String getArchiveDirectory() 
    {
        return archiveDirectory;
    }
    
    public void setMaxLineCount(int maxLineCount) 
    {
        if(maxLineCount < 10)
        {
            System.err.println("Maximum Line count cannot be less than 10. So the old value " + this.maxLineCount + " is retained");
            return;
        }

        int oldMaxLineCount = this.maxLineCount;
        this.maxLineCount = maxLineCount;
        notifyAllListeners("MaxLineCount", String.valueOf(oldMaxLineCount), String.valueOf(this.maxLineCount));
    }
    
    public int getMaxLineCount() 
    {
        return maxLineCount;
    }
    
    public void setMaxFileCount(int maxFileCount) 
    {
        if(maxFileCount < 1)
        {
            System.err.println("Maximum File count cannot be less than 1. So the old value " + this.maxFileCount + " is retained");
            return;
        }

        int oldMaxFileCount = this.maxFileCount;
        this.maxFileCount = maxFileCount;
        notifyAllListeners("MaxFileCount", String.valueOf(oldMaxFileCount), String.valueOf(this.maxFileCount));
    }
    
    public int getMaxFileCount() 
    {
        return this.maxFileCount;
    }
    
    public void setArchiveStatus(boolean archiveStatus) 
    {
        boolean oldStatus = this.archiveStatus;
        this.archiveStatus = archiveStatus;
        notifyAllListeners("ArchiveStatus", String.valueOf(oldStatus), String.valueOf(this.archiveStatus));
    }
    
    public boolean getArchiveStatus() 
    {
        return archiveStatus;
    }
    
    private boolean checkDay() {
        Calendar cal = Calendar.getInstance();
        int dt = cal.get(Calendar.DATE);
        int mon = cal.get(Calendar.MONTH) + 1;
        int yr = cal.get(Calendar.YEAR);
        // Each part is compared on its own and any part greater than the stored one counts as a
        // new day, e.g. moving from month 1 to month 2 or from day 4 to day 5.
        if((yr > year) || (mon > month) || (dt > date)) {
            date = cal.get(Calendar.DATE);
            month = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
            return true;
        }
        return false ;
    }
    
    private void notifyAllListeners(String property, Object oldValue, Object newValue)
	{
        // listeners is the inherited list; each element must be a PropertyChangeListener, and each
        // listener gets its own event object with this writer as source.
        for(int i = 0 ; i< listeners.size(); i++)
		{
            ((PropertyChangeListener)listeners.elementAt(i)).propertyChange(
                                             new PropertyChangeEvent(this, 
                                                                     property,
                                                                     oldValue,
                                                                     newValue
                                                                     )
                                                                            );
        }
    }
}
