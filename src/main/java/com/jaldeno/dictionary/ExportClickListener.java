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

   /**
    * Exports the not-yet-sent lines of each .trans file, zips them, uploads them, and on success
    * appends them to the matching Sent file.
    */
   public void onClick(View view)
   {
       String ds1 = AppUtils.getSoundDirectory(settings.getApplicationContext(),false)+"/";
       String s = settings.getFilesDir()+"/";
       File file3 = new File(ds1);
       File file = new File(s);
       boolean flag1;
       boolean flag;
       if(file3.exists() && file3.isDirectory()) {
           flag = true;
       } else{
           flag = false;
       }

       if(file.exists() && file.isDirectory()) {
           flag1 = true;
       } else {  flag1 = false;
       }
  
       // Does nothing when neither the external directory nor the files directory exists.
       if(flag || flag1) {
           file3 = new File((new StringBuilder())
                   .append(ds1).append("Sent").toString()
                   );
           // mkdir returns false when the folder already exists, so isDirectory covers that case.
           boolean sentReady = file3.mkdir() || file3.isDirectory();

           // prefer the external directory when its "Sent" folder is usable
           if(flag && sentReady){
               s = ds1;
           } else {
               file3 = new File((new StringBuilder()).append(s).append("Sent").toString());
           }

           if(!file3.exists()) {
               file3.mkdir();
           }
           file = new File((new StringBuilder()).append(s).append("Exp").toString());
           if(!file.exists()) {
               file.mkdir();
           }
           ExportFileFilter transfilefilter = new ExportFileFilter(this);
           // listFiles returns null if s cannot be listed, and the next line would then throw.
           File afile[] = (new File(s)).listFiles(transfilefilter);
           Vector vector1 = new Vector();
           int l = afile.length;
           for(int k = 0; k < l; k++)
           {
               File file1 = afile[k];
               String s2 = file1.getName();
               Vector vector2 = new Vector();
               Vector<String> vector3 = new Vector<String>();
               // The Sent file holds every line already uploaded for this name; a new one starts
               // empty.
               File file2 = new File((new StringBuilder()).append(s).append("Sent/").append(s2).toString());
               if(!file2.exists()){
                   try {
                       file2.createNewFile();
                   } catch (IOException e1) {
                       e1.printStackTrace();
                       // A failed create stops the whole export, including any files not yet
                       // handled.
                       return;
                   }
               } else {
                   // lines that were already sent
                   try
                   {
                       FileReader filereader3 = new FileReader(file2);
                       if(filereader3 != null)
                       {
                           BufferedReader bufferedreader = new BufferedReader(filereader3);
                           for(String s4 = null; (s4 = bufferedreader.readLine()) != null;) 
                               vector2.add(s4);

                           bufferedreader.close();
                           filereader3.close();
                       }
                   }
                   catch(Throwable throwable) { }
               }

               // collect lines not sent yet
               try
               {
                   FileReader filereader1 = new FileReader(file1);
                   if(filereader1 != null)
                   {
                       BufferedReader bufferedreader1 = new BufferedReader(filereader1);
                       String s2_mod;
                       for(s2_mod = bufferedreader1.readLine(); s2_mod != null; s2_mod = bufferedreader1.readLine())
                       {
                           // This check is per line, so a duplicate of any sent line is skipped
                           // even if it is new text.
                           if(!vector2.contains(s2_mod)){
                               vector3.add(s2_mod);
                           }
                       }
                       bufferedreader1.close();
                       filereader1.close();
                   }
               }
               catch(Throwable throwable) { }

               if(vector3.size() > 0)
               {
                   File file4 = new File((new StringBuilder()).append(s).append("Exp/").append(s2).toString());
                   if(!file4.exists()) {
                       try {
                           file4.createNewFile();
                       } catch (IOException e1) {
                           e1.printStackTrace();
                           return;
                       }
                   } else
                   {
                       // The Exp file is recreated so it holds only this run's lines.
                       try {
                           file4.delete();
                           file4.createNewFile();
                       } catch (IOException e1) {
                           e1.printStackTrace();
                           return;
                       }
                   }
                   try{
                       int i1;

                       FileWriter filewriter = new FileWriter(file4,true);

                       // the entry index is the number after the last "_" in the file name
                       String s3 = s2.substring(0,s2.indexOf(".trans"));
                       int j1 = s2.lastIndexOf("_");
                       s3=s3.substring(j1+1);
                       i1=Integer.parseInt(s3); 

                       // The first line written is the headword of that entry.
                       filewriter.append(settings.dictionary.translate(settings.dictionary.NotEmptyTrans.get(i1)).m_Word + "\n");

                       for(Iterator iterator = vector3.iterator(); iterator.hasNext(); filewriter.append((new StringBuilder()).append((String)iterator.next()).append("\n").toString()));
                       filewriter.flush();
                       filewriter.close();
                   } catch(IOException ioexception){
                       ioexception.printStackTrace();
                   }
               }
               // Added even when there are no new lines; an empty list appends nothing later.
               vector1.add(new PendingExport(s2, vector3));
           }

           // Zips every .trans file in Exp, including files left over from an earlier failed upload.
           afile = (new File((new StringBuilder()).append(s).append("Exp").toString())).listFiles(transfilefilter);
           if(afile.length > 0)
           {
               String as[] = new String[afile.length];
               for(int i1 = 0; i1 < afile.length; i1++)
                   as[i1] = afile[i1].getAbsolutePath();

               ZipArchiver ziparchiver = new ZipArchiver(settings,as, (new StringBuilder()).append(s).append("zip.zip").toString());
               // Sent files are updated only after the archive is written and the upload succeeds,
               // so a failure retries the same lines next time.
               if(ziparchiver.compress() && Settings.uploadFile("http://upload.example/script/upload.php", (new StringBuilder()).append(s).append("zip.zip").toString()))
               {
                   // need.send is removed only on success.
                   File file5 = new File((new StringBuilder()).append(s).append("need.send").toString());
                   if(file5.exists())
                       file5.delete();
                   // the uploaded Exp files are not sent again by a later export
                   for(int i1 = 0; i1 < afile.length; i1++)
                       afile[i1].delete();

                   // remember the uploaded lines as sent
                   for(Iterator iterator1 = vector1.iterator(); iterator1.hasNext();)
                   {
                       PendingExport pendingexport = (PendingExport)iterator1.next();
                       Vector vector = pendingexport.lines;
                       String filename =pendingexport.name ;
                       try
                       {
                           File file6 = new File((new StringBuilder()).append(s).append("Sent/").append(filename).toString());
                           FileWriter filewriter1 = new FileWriter(file6, true);
                           for(Iterator iterator2 = vector.iterator(); iterator2.hasNext(); filewriter1.append((new StringBuilder()).append((String)iterator2.next()).append("\n").toString()));
                           filewriter1.flush();
                           filewriter1.close();
                       } catch(IOException ioexception)
                       {
                           ioexception.printStackTrace();
                       }
                   }
               }
           }
           settings.updateUploadButtons();
       }
   }
}
