package com.jaldeno.dictionary;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Translator implements OfflineTranslator
{
	public static final int MODE_FORWARD = 0;
	public static final int MODE_REVERSE = 1;
    public static final String UTF16LE_CHARSET = "UTF-16LE";
    public static final String UNEXPECTED_ERROR_MESSAGE = "***Unexpected problem. Please kill and restart the app.***";

    public static String dataPath;
    public static String applicationId;

    private static final int INFO_PAIRS = 1;
    private static final int INFO_MAX_SIZE = 2;
    private static final int INFO_FLAGS = 3;
    
    private static String[] LIBRARY_NAMES = {
        "libirrelevant.so",
        "libnotneeded.so"
    };

    private Map<String, String> placeholderMap = null;
    private int lastReturnCode = 0;
    private TranslatorSettings[] directionStats;

    private native boolean ft_init(IndexMapper mapper);
    private native void ft_fini();
    private native int ft_translate(byte[] pSourceStr, int nbytesuint, byte[] pTranslated, int size /*in bytes*/);
    private native int ft_getPackedCodeForSourceLanguage (int sourcePackedLangPair);
    private native int ft_getUnknownWords (int[] pindex, int maxentries);
    private native int ft_setLangPair(int sourcePackedLangPair);
    private native int ft_getinfo(int value);
    
    public Translator() {
        directionStats = new TranslatorSettings[getPairCount() + 1];
        for(int i=0; i<directionStats.length; ++i) {
        	directionStats[i] = new TranslatorSettings(this);
        }
    }
    
    public static String mapToString(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("{ ");
        boolean first = true;
        for(String key : m.keySet()) {
            if(first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append("'");
            sb.append(key);
            sb.append("' : ");
            sb.append("'");
            sb.append(m.get(key));
            sb.append("'");
        }
        
        sb.append("}");
        
        return sb.toString();
    }

    public static String bytesToString(final byte[] buffer) {
        String s = "[";
        for(byte b : buffer) {
            s += " " + b;
        }
        
        s += " ]";
        return s;
    }

    public static String toUtf16ByteString(final String s) {
        String result = "";
        try {
            result = bytesToString(s.getBytes(UTF16LE_CHARSET));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String addCarriageReturns(final String text) {
        String res = "";
        for(int i = 0; i < text.length(); ++i) {
            if(text.charAt(i) == '\n') {
                res += '\r';
            }
            res += text.charAt(i);
        }
        return res;
    }
    
    public static String replaceNullChars(final String text) {
        String res = "";
        for(int i = 0; i < text.length(); ++i) {
            if(text.charAt(i) == '\u0000') {
                res += ' ';
            } else {
                res += text.charAt(i);
            }
        }
        
        return res;
    }

    public static boolean isSuccessCode(int rc) {
        return rc == 0 || rc == -2;
    }
    
    public static String stripCarriageReturnLineFeed(final String text) {
        String res = "";
        for(int i = 0; i < text.length(); ++i) {
            if(!(text.charAt(i) == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n')) {
                res += text.charAt(i);
            }
        }
        return res;
    }

    private String translateChunk(final String src) {
        final String enc = "UTF-16LE";
        if(src.length() == 0) {
            return "";
        }
        
        String sourceString = addCarriageReturns(src);
        sourceString = replaceNullChars(sourceString);
        try {
            if(sourceString.matches("\\s*")) {
                lastReturnCode = 0;
                return sourceString;
            } else {
                byte[] data = sourceString.getBytes(enc);
                final byte[] target = new byte[data.length * 4 * 4 + 128];
                
                lastReturnCode = 100;
                try {
                    lastReturnCode = ft_translate(data, data.length, target, target.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    lastReturnCode = -8;
                    return UNEXPECTED_ERROR_MESSAGE + " " + e.toString();
                }
                // -2 means the output buffer was too small and the result is truncated
                if(lastReturnCode != 0 && lastReturnCode != -2) {
                    sourceString = UNEXPECTED_ERROR_MESSAGE;
                    Log.d("Dictionary", sourceString + " rc=" + lastReturnCode);
                } else {
                    int start = 0;
                    int end = 0;
                    
                    int targetLength = 0;
                    while(end + 1 < target.length && (target[end] | target[end + 1]) != 0) {
                        end += 2;
                    }
                    targetLength = end - start;
                    sourceString = stripCarriageReturnLineFeed((new String(target, start, targetLength, enc)));
                    if(lastReturnCode == -2) {
                        sourceString = sourceString + " [...]";
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.d("Dictionary", UNEXPECTED_ERROR_MESSAGE + " caught UnsupportedEncodingException");
            e.printStackTrace();
            sourceString = UNEXPECTED_ERROR_MESSAGE;
            lastReturnCode = -9;
        }
        
        return sourceString;
    }

    private String translateWithPlaceholders(final String src) {
        int maxSize = ft_getinfo(INFO_MAX_SIZE);
        placeholderMap = new HashMap<String, String>();

        String tmp = src;
        tmp = protectUnconvertibleWords(placeholderMap, maxSize, tmp);
        tmp = translateChunk(tmp);
        String result = restorePlaceholders(placeholderMap, tmp);
        placeholderMap = null;
        return result;
    }

	@Override
	public double getDuration(int chars) {
        return chars / getStats().getCharsPerSecond();
	}

	@Override
	public int getPairCount() {
		return ft_getinfo(INFO_PAIRS);
	}

	public String translate(String text) {
        long time = System.nanoTime();
		long chars = text.length();

        try {
            return translateWithPlaceholders(text);
        } finally {
            if(chars > 1) {
                getStats().charsPerSecond = chars * 1000000000.0 / (System.nanoTime() - time);
            }
        }
	}
    
	public String protectUnconvertibleWords(Map<String, String> outTempWords, int charset, String originalText) {
        final String enc = UTF16LE_CHARSET;
        byte[] encoded = null;
        try
        {
            encoded = originalText.getBytes(enc);
            encoded = convertCharset(encoded, charset & ~1);
            encoded = convertCharset(encoded, charset | 1);
            String tmp = new String(encoded, enc);
            if(tmp.length() != originalText.length()) {
                Log.e("Dictionary", "source string length mismatch: [" + originalText + "] vs [" + tmp + "]");
            } else {
                int i = 0;
                int id = 0;
                int length = originalText.length();
                StringBuilder word = new StringBuilder();
                StringBuilder result = new StringBuilder();
                while(i < length) {
                    while(i < length && !Character.isLetter(originalText.charAt(i))) {
                        result.append(originalText.charAt(i));
                        i++;
                    }
                    word.setLength(0);
                    boolean converted = true;
                    while(i < length && Character.isLetter(originalText.charAt(i))) {
                        word.append(originalText.charAt(i));
                        converted &= originalText.charAt(i) == tmp.charAt(i);
                        i++;
                    }

                    if(converted) {
                        result.append(word);
                    } else {
                        String placeholder;
                        do {
                            ++id;
                            placeholder = String.format(Locale.US, "%06d", id);
                        } while(outTempWords.containsKey(placeholder) || originalText.contains(placeholder));
                        outTempWords.put(placeholder, word.toString());
                        result.append(placeholder);
                    }
                }

                originalText = result.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return originalText;
    }

    public String restorePlaceholders(Map<String, String> placeholders, String text) {
        int length = text.length();
        
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < length; ++i) {
            if(Character.isDigit(text.charAt(i)) 
                && i + 6 <= length 
                && placeholders.containsKey(text.substring(i, i + 6))) {
                sb.append('[');
                sb.append(placeholders.get(text.substring(i, i + 6)));
                sb.append(']');
                i += 5;
            } else {
                sb.append(text.charAt(i));
            }
        }
        
        return sb.toString();
    }

    @Override
	public void requestTranslation(String text, TranslationListener listener) {
        String translation = translate(text);
        listener.onResult(getLastReturnCode(), TranslationProvider.JALDENO, translation, text);
	}

    @Override
    public boolean init(IndexMapper mapper) {
        return ft_init(mapper);
    }
    
    public byte[] transformBytes(byte[] chunk, int langCode) {
        byte[] result = chunk;
        try {
            String text = new String(chunk, "UTF-16LE");
            text = protectUnconvertibleWords(placeholderMap, langCode, text);
            byte[] copy = new byte[chunk.length];
            byte[] data = text.getBytes("UTF-16LE");
            System.arraycopy(data, 0, copy, 0, Math.min(data.length, copy.length));
            result = copy;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    @Override
    public int getLanguage() {
        int flags = ft_getinfo(INFO_FLAGS);
        return flags & 1;
    }
    
    @Override
    public void setLanguage(int lang) {
    	ft_setLangPair(lang);
    }

    public byte[] convertCharset(byte[] original, int charsetTo) {
    	byte[] newBytes;
    	String s;
		try {
			switch(charsetTo) {
			case 0:
				s = new String(original, "UTF-16LE");
				newBytes = s.getBytes("ISO-8859-1");
				break;
			case 1:
                s = new String(original, "ISO-8859-1");
                newBytes = s.getBytes("UTF-16LE");
                break;
			case 2:
                s = new String(original, "UTF-16LE");
                newBytes = s.getBytes("Windows-1251");
				break;
			case 3:
                s = new String(original, "Windows-1251");
                newBytes = s.getBytes("UTF-16LE");
                break;
            case 4:
                s = new String(original, "UTF-16LE");
                newBytes = s.getBytes("Windows-1250");
                break;
            case 5:
                s = new String(original, "Windows-1250");
                newBytes = s.getBytes("UTF-16LE");
                break;
    		case 6:
                s = new String(original, "UTF-16LE");
                newBytes = s.getBytes("UTF-8");
    			break;
    		case 7:
                s = new String(original, "UTF-8");
                newBytes = s.getBytes("UTF-16LE");
                break;
    		case 8:
                s = new String(original, "UTF-16LE");
                newBytes = s.getBytes("US-ASCII");
    			break;
    		case 9:
                s = new String(original, "US-ASCII");
                newBytes = s.getBytes("UTF-16LE");
                break;
			default:
				newBytes = new byte[0];
				break;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			newBytes = new byte[0];
		}
		return newBytes;
	}

    @Override
    public int getFlags() {
        return ft_getinfo(INFO_FLAGS);
    }

    @Override
    public String getSourceLanguageCode(int sourcePackedLangPair) {
        int code = ft_getPackedCodeForSourceLanguage(sourcePackedLangPair);
        String s = "" + (char)((code >> 0) & 0xFF) + (char)((code >> 8) & 0xFF);
        if((code & 0x00FF0000) != 0) {
            s += (char)((code >> 16) & 0xFF);
        }
        return s;
    }

    @Override
    public void close() {
        ft_fini();
    }

    @Override
	public int getPitch() {
		return getLanguage()^1;
	}

    public byte[] getLibraryBytes(int libIndex) {
        String library = "";
        if(libIndex >= 0 && libIndex < LIBRARY_NAMES.length) {
            library = LIBRARY_NAMES[libIndex];
        }
        
        byte[] data;
        try {
            data = library.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = "".getBytes();
        }
        return data;
    }

    @Override
    public int getMode() {
        return getFlags()^1;
    }

	public TranslatorSettings getStats() {
		return directionStats[getFlags()];
	}

	public int getLastReturnCode() {
		return lastReturnCode;
	}

	public byte[] getDataPathBytes() {
	    return dataPath.getBytes();
	}
}
