/*
 * Holds two lookup tables indexed by enum ordinal, one for LogType and one for StorageType, that
 * map each constant to a case number starting at 1. Each entry is filled in its own try block that
 * swallows NoSuchFieldError. A constant absent at run time therefore leaves its slot at 0 while
 * the rest of the table still fills.
 */
package unnamed;

import cn.uc.gamesdk.log.LogType;
import cn.uc.gamesdk.log.StorageType;

class LogEnumSwitchMaps
{
  static final
  int[] $SwitchMap$cn$uc$gamesdk$log$LogType = new int[LogType.values().length];

  static final
  int[] $SwitchMap$cn$uc$gamesdk$log$StorageType;

  static
  {
    try
    {
      // DEBUG's slot gets 1, WARN's 2, ERROR's 3, UPDATE's 4 and STAT's 5, and any ordinal left
      // unset reads as 0.
      $SwitchMap$cn$uc$gamesdk$log$LogType[LogType.DEBUG.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$LogType[LogType.WARN.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$LogType[LogType.ERROR.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$LogType[LogType.UPDATE.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$LogType[LogType.STAT.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    $SwitchMap$cn$uc$gamesdk$log$StorageType = new int[StorageType.values().length];
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$StorageType[StorageType.INTERNAL.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$cn$uc$gamesdk$log$StorageType[StorageType.SDCARD.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
  }
}
