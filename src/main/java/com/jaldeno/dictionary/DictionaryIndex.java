package com.jaldeno.dictionary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DictionaryIndex
{
	// 4 bytes - identifier
	// 4 bytes - number of entries in file
	private static final long HEADER_SIZE = 8;

	private static final long ENTRY_SIZE =
	// 4 bytes - key of the record
		4
	// 4 bytes - offset of the record in file
			+ 4
	// 4 bytes - size of the record
			+ 4;

	// Reverses the byte order of a 32-bit value.
	private static int swapBytes(int v)
	{
		int MASK = 255;
		return ((v & MASK) << 24) + ((v & MASK << 8) << 8) + ((v & MASK << 16) >>> 8) + ((v & MASK << 24) >>> 24);
	}

	private RandomAccessFile file = null;
	private int entryCount = 0;

	private byte[] readEntryBytes(long index)
	{
		byte[] entry = null;
		ProgressTracker location = findEntry(index);
		if (location != null)
			try
			{
				file.seek(location.elapsedMillis);
				entry = new byte[location.index];
				file.read(entry);
			} catch (Exception e)
			{
				e.printStackTrace();
				entry = null;
			}
		return entry;
	}

	public ProgressTracker findEntry(long index)
	{

		if (file == null)
		{
			return null;
		}
		if (entryCount == 0)
			return null;

		// declarations
		long probe;
		long high = entryCount - 1;
		long low = 0;
		{
			// run a binary search over the sorted entry table
			while (low <= high)
			{
				// the divide by 2 is done by bit-shift
				probe = (high + low) >> 1;

				try
				{
					file.seek(HEADER_SIZE + ENTRY_SIZE * probe);

					long key = swapBytes(file.readInt());

					// determine whether to continue or stop
					if (key > index)
					{
						high = probe - 1;
						continue;
					} else if (key < index)
					{
						low = probe + 1;
						continue;
					} else
					{
						ProgressTracker location = new ProgressTracker(this);
						location.elapsedMillis = swapBytes(file.readInt());
						location.index = swapBytes(file.readInt());
						return location;
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					return null;
				}
			}

		}
		return null;
	}

	public void close()
	{
		try
		{
			file.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		file = null;
	}

	public void playAmr(int index)
	{
		byte[] amr = readEntryBytes(index);
		TtsPlayer.playSamples(Dictionary.get().genAMR(amr), 16000);
	}

	public boolean open(String fileName)
	{
		File f = new File(fileName);
		if (f.exists())
		{
			try
			{
				file = new RandomAccessFile(fileName, "r");
				file.readInt();
				entryCount = swapBytes(file.readInt());

			} catch (FileNotFoundException e)
			{
				file = null;
			} catch (IOException e)
			{
				close();
				e.printStackTrace();
			}
			return file != null;
		}
		return false;
	}
}
