package request;

import java.util.ArrayList;

/** Contact-group members of the user (Legend), read by ContactGroupMembersSuccess. */
public class ContactGroupMembersResponse {

    public ArrayList members = new ArrayList();
}
