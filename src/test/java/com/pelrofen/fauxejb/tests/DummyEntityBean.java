package com.pelrofen.fauxejb.tests;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EntityContext;

/**
 * Bean behind DummyEntityImpl. It keeps the date it was made, which the cache tests compare.
 */
public class DummyEntityBean {
  private Date date = new Date();
  private EntityContext entityContext;
  public Serializable ejbFindByPrimaryKey(Serializable key) {
    return key;
  }
  public void setEntityContext(EntityContext entityContext) {
    this.entityContext = entityContext;
  }
  public void ejbLoad() {
  }
  public Date getDate() {
    return date;
  }
}
