package com.jaldeno.dictionary;

interface TtsControl extends TtsBackend, TtsSession {

}
