package com.ralbetra.models;

/**
 * One team member of GET siteContent/team (parsed by Gson as TeamMember[]): name, position and the
 * photo's file name under the site's team images folder.
 */
public class TeamMember {
    private String name;
    private String position;
    private String photo;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPhoto() {
        return photo;
    }
}
