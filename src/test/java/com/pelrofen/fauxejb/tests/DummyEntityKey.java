/*
 * Serializable key that identifies a dummy entity by its name alone; equals and hashCode both read
 * the name through getName, so keys with equal names, or both null, match and hash alike.
 */
package com.pelrofen.fauxejb.tests;

import java.io.Serializable;

/**
 * Sample key for the dummy entity in the test cases.
 */
public class DummyEntityKey implements Serializable {
  protected String name;
  public DummyEntityKey(String name) {
    this.setName(name);
  }
  public boolean equals(Object object) {
    if (object == null || !(object instanceof DummyEntityKey)) {
      return false;
    } else {
      DummyEntityKey key = (DummyEntityKey) object;
      if (this.getName() == null){
        return (key.getName() == null);
      } else {
        return this.getName().equals(key.getName());
      }
    }
  }
  public String getName() {
    return name;
  }
  public int hashCode() {
    // A null name hashes to 0, which agrees with equals treating two null names as equal.
    return this.getName() == null ? 0 : this.getName().hashCode();
  }
  public void setName(String name) {
    this.name = name;
  }
}
