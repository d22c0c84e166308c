package com.renrilor.feature.updatewarehouse;

/**
 * Setters push display values and the only getter reads the label back. Callers pass values
 * through unchanged.
 */
public interface UpdateWarehouseCallback
{
   void setTitle(String paramString);

   void setMode(int paramInt);

   String getLabel();

   void setLevel(int paramInt);

   void setSubtitle(String paramString);

   void setHint(String paramString);

   void setMessage(String paramString);

   void setTag(String paramString);

   void setIndex(int paramInt);

}
