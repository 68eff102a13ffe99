/*
 * Uploads translation lines that have not been sent before. For each .trans file in the chosen
 * directory, it compares the lines with a same-named copy under Sent. It writes the unsent ones
 * under Exp, headed by the dictionary word the file belongs to, then zips every .trans file in Exp
 * into zip.zip and uploads it. Only after a successful upload are the Exp files deleted and the
 * new lines appended to Sent; the pending list carries them from the first pass to the last.
 */
package com.jaldeno.dictionary;

import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

class ExportClickListener implements View.OnClickListener {
   final Settings settings; 

   ExportClickListener(Settings settings)
   {
       this.settings = settings;
   }

   public void onClick(View view)
   {
       // Both paths end in "/", so the names below can be appended directly.
       String soundDir = AppUtils.getSoundDirectory(settings.getApplicationContext(),false)+"/";
       String dir = settings.getFilesDir()+"/";
       File soundOrSentDir = new File(soundDir);
       File filesOrExpDir = new File(dir);
       boolean filesDirExists;
       boolean soundDirExists;
       if(soundOrSentDir.exists() && soundOrSentDir.isDirectory()) {
           soundDirExists = true;
       } else{
           soundDirExists = false;
       }

       if(filesOrExpDir.exists() && filesOrExpDir.isDirectory()) {
           filesDirExists = true;
       } else {  filesDirExists = false;
       }
  
       // With neither directory present nothing is exported, and the upload buttons are not
       // refreshed.
       if(soundDirExists || filesDirExists) {
           soundOrSentDir = new File((new StringBuilder())
                   .append(soundDir).append("Sent").toString()
                   );
           // mkdir returns false when the folder already exists, so isDirectory lets an existing
           // Sent folder count as ready.
           boolean sentReady = soundOrSentDir.mkdir() || soundOrSentDir.isDirectory();

           // prefer the external directory when its "Sent" folder is usable
           if(soundDirExists && sentReady){
               dir = soundDir;
           } else {
               // Here dir keeps its files-directory value, so Sent, Exp and the listed .trans
               // files all come from there.
               soundOrSentDir = new File((new StringBuilder()).append(dir).append("Sent").toString());
           }

           if(!soundOrSentDir.exists()) {
               soundOrSentDir.mkdir();
           }
           filesOrExpDir = new File((new StringBuilder()).append(dir).append("Exp").toString());
           if(!filesOrExpDir.exists()) {
               filesOrExpDir.mkdir();
           }
           ExportFileFilter transfilefilter = new ExportFileFilter(this);
           // listFiles returns null if dir cannot be listed, and the next line would then throw.
           File files[] = (new File(dir)).listFiles(transfilefilter);
           // Gets one PendingExport per .trans file, even one with no new lines, so the Sent
           // update after upload walks every file.
           Vector pending = new Vector();
           int fileCount = files.length;
           for(int k = 0; k < fileCount; k++)
           {
               File transFile = files[k];
               String fileName = transFile.getName();
               Vector sentLines = new Vector();
               Vector<String> newLines = new Vector<String>();
               File sentFile = new File((new StringBuilder()).append(dir).append("Sent/").append(fileName).toString());
               // A new Sent file starts empty, so every line of the .trans file counts as unsent.
               // An IOException here returns from onClick, which skips the remaining files, the
               // upload and the button refresh.
               if(!sentFile.exists()){
                   try {
                       sentFile.createNewFile();
                   } catch (IOException e) {
                       e.printStackTrace();
                       return;
                   }
               } else {
                   // lines that were already sent
                   try
                   {
                       FileReader sentFileReader = new FileReader(sentFile);
                       if(sentFileReader != null)
                       {
                           BufferedReader sentReader = new BufferedReader(sentFileReader);
                           for(String line = null; (line = sentReader.readLine()) != null;) 
                               sentLines.add(line);

                           sentReader.close();
                           sentFileReader.close();
                       }
                   }
                   catch(Throwable throwable) { }
               }

               // collect lines not sent yet
               try
               {
                   FileReader transFileReader = new FileReader(transFile);
                   if(transFileReader != null)
                   {
                       BufferedReader transReader = new BufferedReader(transFileReader);
                       String line;
                       for(line = transReader.readLine(); line != null; line = transReader.readLine())
                       {
                           // Matching is by whole line text. A line found anywhere in Sent is
                           // skipped, while an unsent line repeated in the .trans file is kept
                           // each time.
                           if(!sentLines.contains(line)){
                               newLines.add(line);
                           }
                       }
                       transReader.close();
                       transFileReader.close();
                   }
               }
               catch(Throwable throwable) { }

               if(newLines.size() > 0)
               {
                   File expFile = new File((new StringBuilder()).append(dir).append("Exp/").append(fileName).toString());
                   // Exp/name is recreated empty in both branches, so after the appends below it
                   // holds only this run's header and lines.
                   if(!expFile.exists()) {
                       try {
                           expFile.createNewFile();
                       } catch (IOException e) {
                           e.printStackTrace();
                           return;
                       }
                   } else
                   {
                       try {
                           expFile.delete();
                           expFile.createNewFile();
                       } catch (IOException e) {
                           e.printStackTrace();
                           return;
                       }
                   }
                   try{
                       int entryIndex;

                       FileWriter expWriter = new FileWriter(expFile,true);

                       // the entry index is the number after the last "_" in the file name
                       String indexText = fileName.substring(0,fileName.indexOf(".trans"));
                       int underscoreIndex = fileName.lastIndexOf("_");
                       indexText=indexText.substring(underscoreIndex+1);
                       // For "word_42.trans", indexText is "word_42" and the last "_" is at 4, so
                       // the substring from 5 gives 42. A name without digits there throws
                       // NumberFormatException out of onClick.
                       entryIndex=Integer.parseInt(indexText); 

                       // The header line is the word of entry entryIndex in NotEmptyTrans, written
                       // before the new lines.
                       expWriter.append(settings.dictionary.translate(settings.dictionary.NotEmptyTrans.get(entryIndex)).m_Word + "\n");

                       // The loop body is empty: the update clause writes each new line followed
                       // by a newline.
                       for(Iterator lineIterator = newLines.iterator(); lineIterator.hasNext(); expWriter.append((new StringBuilder()).append((String)lineIterator.next()).append("\n").toString()));
                       expWriter.flush();
                       expWriter.close();
                   } catch(IOException ioexception){
                       ioexception.printStackTrace();
                   }
               }
               pending.add(new PendingExport(fileName, newLines));
           }

           // Zips every .trans file in Exp, including files left over from an earlier failed upload.
           files = (new File((new StringBuilder()).append(dir).append("Exp").toString())).listFiles(transfilefilter);
           if(files.length > 0)
           {
               String paths[] = new String[files.length];
               for(int i = 0; i < files.length; i++)
                   paths[i] = files[i].getAbsolutePath();

               ZipArchiver ziparchiver = new ZipArchiver(settings,paths, (new StringBuilder()).append(dir).append("zip.zip").toString());
               // Sent files are updated only after the archive is written and the upload succeeds,
               // so a failure retries the same lines next time.
               if(ziparchiver.compress() && Settings.uploadFile("http://upload.example/script/upload.php", (new StringBuilder()).append(dir).append("zip.zip").toString()))
               {
                   // The need.send marker is removed only after the archive was both written and
                   // uploaded.
                   File needSendFile = new File((new StringBuilder()).append(dir).append("need.send").toString());
                   if(needSendFile.exists())
                       needSendFile.delete();
                   // the uploaded Exp files are not sent again by a later export
                   for(int i = 0; i < files.length; i++)
                       files[i].delete();

                   // remember the uploaded lines as sent
                   for(Iterator pendingIterator = pending.iterator(); pendingIterator.hasNext();)
                   {
                       PendingExport pendingexport = (PendingExport)pendingIterator.next();
                       Vector lines = pendingexport.lines;
                       String filename =pendingexport.name ;
                       try
                       {
                           File sentFile = new File((new StringBuilder()).append(dir).append("Sent/").append(filename).toString());
                           // The file is opened in append mode, so the uploaded lines join those
                           // already in Sent and are filtered out next time. A file with no new
                           // lines gains nothing.
                           FileWriter sentWriter = new FileWriter(sentFile, true);
                           for(Iterator lineIterator = lines.iterator(); lineIterator.hasNext(); sentWriter.append((new StringBuilder()).append((String)lineIterator.next()).append("\n").toString()));
                           sentWriter.flush();
                           sentWriter.close();
                       } catch(IOException ioexception)
                       {
                           ioexception.printStackTrace();
                       }
                   }
               }
           }
           // This runs whether or not the upload worked, unless an earlier return ended the click.
           settings.updateUploadButtons();
       }
   }
}
