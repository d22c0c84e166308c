-- Stand-in for the live-chat server's view counter, which can't be had (loaded by
-- stubs/start/prosody on conference-chat.example): each time someone enters or leaves a room, the
-- room itself tells its occupants how many are in it, as the body ";;views;;<count>" that MucChat
-- reads.
local st = require "util.stanza";

local function count(room)
	local n = 0;
	for _ in room:each_occupant() do n = n + 1; end
	return n;
end

local function tell(event)
	local room = event.room;
	room:broadcast_message(st.message({ type = "groupchat", from = room.jid })
		:tag("body"):text(";;views;;" .. count(room)):up());
end

module:hook("muc-occupant-joined", tell, -10);
module:hook("muc-occupant-left", tell, -10);
