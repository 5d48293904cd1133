// Cloud code of the map data backend (stand-in, loaded by start.sh). On MongoDB a query for an array
// field equal to a value finds the arrays that hold the value; the app's synonym lookup
// (whereEqualTo("synonym", word)) relies on that. parse-server's PostgreSQL adapter compares the
// whole array instead, so here that query asks for the arrays containing the word.
Parse.Cloud.beforeFind('Synonym', (req) => {
  const where = req.query._where;
  if (typeof where.synonym === 'string') {
    where.synonym = { $all: [where.synonym] };
  }
});
