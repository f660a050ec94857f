package t3.utils.config;

import java.time.ZoneId;

/**
 * The program's settings; the zone dates are shown in starts as the system's.
 */
public final class AppConfig
{
	private static final AppConfig INSTANCE = new AppConfig();

	private volatile ZoneId zoneId = ZoneId.systemDefault();

	private AppConfig()
	{
	}

	public static AppConfig getInstance()
	{
		return INSTANCE;
	}

	public ZoneId getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(ZoneId zoneId)
	{
		this.zoneId = zoneId;
	}
}
