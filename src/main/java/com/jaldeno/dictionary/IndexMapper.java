/*
 * Interface that maps one int index to another.
 */
package com.jaldeno.dictionary;

public interface IndexMapper {

  int map(int index);
}
